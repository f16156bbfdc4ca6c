/*
 * Handles the settings screen's toolbar navigation icon. It calls AppUtils.vibrate2 first, which
 * does nothing when the vibration setting is off, and then finishes ActivitySetting.
 */
package app.listeners;

import android.view.View;

import app.core.AppUtils;

import com.zalsaNex.LifeThought.Activities.ActivitySetting;

/**
 * Toolbar navigation: vibrates, then finishes the screen.
 */
public class SettingNavigationListener implements View.OnClickListener {
    public final ActivitySetting activity;

    public SettingNavigationListener(ActivitySetting activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppUtils.vibrate2(activity);
        activity.finish();
    }
}
