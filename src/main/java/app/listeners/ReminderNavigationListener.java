/*
 * Handles the reminder screen's toolbar navigation icon. It calls AppUtils.vibrate2 first, which
 * does nothing when the vibration setting is off, and then finishes ActivityReminder.
 */
package app.listeners;

import android.view.View;

import app.core.AppUtils;

import com.zalsaNex.LifeThought.Activities.ActivityReminder;

/**
 * Toolbar navigation: vibrates, then finishes the screen.
 */
public class ReminderNavigationListener implements View.OnClickListener {
    public final ActivityReminder activity;

    public ReminderNavigationListener(ActivityReminder activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppUtils.vibrate2(activity);
        activity.finish();
    }
}
