package app.listeners;

import com.zalsaNex.LifeThought.Activities.ActivitySplash;

/**
 * The normal start's hand-off to the main screen.
 */
public class SplashStartRunnable implements Runnable {
    public final ActivitySplash activity;

    public SplashStartRunnable(ActivitySplash activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ActivitySplash.openMain(activity);
    }
}
