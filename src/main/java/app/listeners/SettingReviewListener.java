/*
 * Passes this app's own package name to AppUtils.openPlayStore, which tries a market: URI and
 * falls back to the web store page when no app answers.
 */
package app.listeners;

import android.view.View;

import app.core.AppUtils;

import com.zalsaNex.LifeThought.Activities.ActivitySetting;

/**
 * The review row opens the app's store page.
 */
public class SettingReviewListener implements View.OnClickListener {
    public final ActivitySetting activity;

    public SettingReviewListener(ActivitySetting activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppUtils.openPlayStore(activity, activity.getPackageName());
    }
}
