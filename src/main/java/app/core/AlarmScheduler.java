/*
 * Reads the repeat count and the start and end times from AppPrefs and turns them into that many
 * daily RTC_WAKEUP alarms. Each alarm is a broadcast to AlarmReceiver whose request code is its
 * step index. scheduleAlarm calls cancelAlarm first, so a new schedule replaces the earlier set
 * instead of adding to it.
 */
package app.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zalsaNex.LifeThought.Utils.AlarmReceiver;

import java.util.Calendar;

/**
 * Delivers AlarmReceiver repeat-ratio times a day, at even steps from the stored start time
 * towards the end time (defaults 09:00, 22:00 and 10, as ActivityReminder uses them). Each step is
 * a daily repeating alarm of its own, keyed by its index.
 */
public class AlarmScheduler {
    /**
     * cancelAlarm clears indices 0 to 29, which reaches every alarm scheduleAlarm makes while the
     * stored ratio is at most 30.
     */
    public static final int MAX_REPEAT = 30;

    public static void scheduleAlarm(Context context) {
        cancelAlarm(context);
        SharedPreferences prefs = AppPrefs.getInstance(context).preferences;
        int ratio = Integer.parseInt(prefs.getString(PrefKeys.PREF_REPEAT_RATIO, "10"));
        int start = minutes(prefs.getString(PrefKeys.EXTRA_START_TIME, "09:00"));
        int end = minutes(prefs.getString(PrefKeys.EXTRA_END_TIME, "22:00"));
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (int i = 0; i < ratio; i++) {
            // With 09:00 (540), 22:00 (1320) and ratio 10, step 1 gives 540 + 780*1/10 = 618,
            // which is 10:18, and step 9 gives 1242, which is 20:42; the end time itself is never
            // scheduled.
            int minute = start + (end - start) * i / ratio;
            Calendar at = Calendar.getInstance();
            at.set(Calendar.HOUR_OF_DAY, minute / 60);
            at.set(Calendar.MINUTE, minute % 60);
            at.set(Calendar.SECOND, 0);
            at.set(Calendar.MILLISECOND, 0);
            // A time already past today moves to tomorrow, so the first trigger lies ahead.
            if (at.getTimeInMillis() <= System.currentTimeMillis()) {
                at.add(Calendar.DAY_OF_YEAR, 1);
            }
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, at.getTimeInMillis(), AlarmManager.INTERVAL_DAY, reminderIntent(context, i));
        }
    }

    public static void cancelAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (int i = 0; i < MAX_REPEAT; i++) {
            alarmManager.cancel(reminderIntent(context, i));
        }
    }

    private static PendingIntent reminderIntent(Context context, int index) {
        // The Intent is the same for every step, so only the request code tells the alarms apart
        // and lets cancel find each one.
        return PendingIntent.getBroadcast(context, index, new Intent(context, AlarmReceiver.class), 0);
    }

    private static int minutes(String time) {
        String[] parts = time.split(":");
        // Expects "HH:mm", so "09:00" gives 540.
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }
}
