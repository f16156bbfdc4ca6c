/*
 * Each call reads LAUNCH_COUNT (0 when it is absent), adds one, and commits synchronously through
 * AppPrefs' shared editor.
 */
package app.core;

import android.content.Context;

/**
 * Counts the reminder broadcasts received, in AppPrefs' preferences.
 */
public class ReminderCounter {
    public static final String LAUNCH_COUNT_KEY = "LAUNCH_COUNT";

    public static void incrementLaunchCount(Context context) {
        AppPrefs prefs = AppPrefs.getInstance(context);
        prefs.editor.putInt(LAUNCH_COUNT_KEY, prefs.preferences.getInt(LAUNCH_COUNT_KEY, 0) + 1);
        prefs.editor.commit();
    }
}
