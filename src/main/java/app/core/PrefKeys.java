/*
 * Holds the string constants used as preference keys and intent extra names, so that the code
 * writing a value and the code reading it spell the key the same way.
 */
package app.core;

/**
 * Preference keys and intent extras. Where the code also reads a value by its literal, the key
 * equals that literal.
 */
public final class PrefKeys {
    public static final String PREF_FONT = "PREF_FONT";
    public static final String PREF_IS_APP_OPEN_FIRST_TIME = "PREF_IS_APP_OPEN_FIRST_TIME";
    /**
     * Stored as a string; AlarmScheduler parses it with Integer.parseInt and uses "10" when it is
     * missing.
     */
    public static final String PREF_REPEAT_RATIO = "PREF_REPEAT_RATIO";
    public static final String PREF_SLIDER_ON = "PREF_SLIDER_ON";
    public static final String PREF_IS_FIRST = "PREF_IS_FIRST";
    /**
     * AlarmScheduler reads these two as preference keys holding "HH:mm" strings.
     */
    public static final String EXTRA_START_TIME = "EXTRA_START_TIME";
    public static final String EXTRA_END_TIME = "EXTRA_END_TIME";
    /**
     * Here the stored key differs from the constant's name.
     */
    public static final String EXTRA_MESSAGE = "NOTIFICATION_MESSAGE";
    public static final String EXTRA_FACT_ID = "NOTIFICATION_FACT_ID";
    public static final String EXTRA_CATEGORY_TYPE = "CategoryType";
    public static final String EXTRA_CATEGORY_NAME = "category_name";
    public static final String EXTRA_POSITION = "position";
    public static final String KEY_IS_READ = "isRead";
    public static final String KEY_IS_FAVORITE = "isFavorite";
    public static final String KEY_CATEGORY_ID = "category_id";
}
