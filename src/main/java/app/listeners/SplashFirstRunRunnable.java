package app.listeners;

import app.core.AlarmScheduler;
import app.core.AppPrefs;
import app.core.PrefKeys;

import com.zalsaNex.LifeThought.Activities.ActivitySplash;

/**
 * The first start's hand-off: turns reminders on (the flag that the splash and reminder screen
 * read as "1" when it is missing), schedules the reminder alarm, then opens the main screen.
 */
public class SplashFirstRunRunnable implements Runnable {
    public final ActivitySplash activity;

    public SplashFirstRunRunnable(ActivitySplash activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AppPrefs appPrefs = AppPrefs.getInstance(activity);
        appPrefs.editor.putString(PrefKeys.PREF_SLIDER_ON, "1");
        appPrefs.editor.commit();
        AlarmScheduler.scheduleAlarm(activity);
        ActivitySplash.openMain(activity);
    }
}
