package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One shared instance over one preferences file. Once made, getInstance returns it whatever
 * context it is given, even null.
 */
public class AppPrefs {
    public static AppPrefs instance;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    private AppPrefs(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public static AppPrefs getInstance(Context context) {
        if (instance == null)
            instance = new AppPrefs(context);

        return instance;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }
}
