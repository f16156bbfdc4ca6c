/*
 * Passes the settings screen to AppUtils.sendFeedbackEmail, which opens a chooser for a mailto
 * intent to the feedback_email address with the app name in the subject.
 */
package app.listeners;

import android.view.View;

import app.core.AppUtils;

import com.zalsaNex.LifeThought.Activities.ActivitySetting;

/**
 * The feedback row writes an e-mail.
 */
public class SettingFeedbackListener implements View.OnClickListener {
    public final ActivitySetting activity;

    public SettingFeedbackListener(ActivitySetting activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppUtils.sendFeedbackEmail(activity);
    }
}
