/*
 * Passes the settings screen to AppUtils.shareApp, which opens a chooser for a plain-text message
 * carrying the app's store link.
 */
package app.listeners;

import android.view.View;

import app.core.AppUtils;

import com.zalsaNex.LifeThought.Activities.ActivitySetting;

/**
 * The share row shares the app's store link.
 */
public class SettingShareListener implements View.OnClickListener {
    public final ActivitySetting activity;

    public SettingShareListener(ActivitySetting activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppUtils.shareApp(activity);
    }
}
