/*
 * Handles the About screen's toolbar navigation icon. It calls AppUtils.vibrate2 first, which does
 * nothing when the vibration setting is off, and then closes the screen.
 */
package app.listener;

import android.view.View;

import app.core.AppUtils;

import com.zalsaNex.LifeThought.Activities.ActivityAbout;

/**
 * Toolbar navigation: vibrates, then finishes the screen.
 */
public class AboutBackClickListener implements View.OnClickListener {
    public final ActivityAbout activity;

    public AboutBackClickListener(ActivityAbout activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppUtils.vibrate2(activity);
        activity.finish();
    }
}
