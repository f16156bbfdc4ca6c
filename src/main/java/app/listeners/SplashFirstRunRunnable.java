package app.listeners;

import app.core.AlarmScheduler;

import com.zalsaNex.LifeThought.Activities.ActivitySplash;

/**
 * The first start's hand-off: schedules the reminder alarm, as the normal start does, then
 * opens the main screen.
 */
public class SplashFirstRunRunnable implements Runnable {
    public final ActivitySplash activity;

    public SplashFirstRunRunnable(ActivitySplash activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AlarmScheduler.scheduleAlarm(activity);
        ActivitySplash.openMain(activity);
    }
}
