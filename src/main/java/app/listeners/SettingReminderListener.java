/*
 * Starts ActivityReminder with an explicit intent from the settings screen. Settings is not
 * finished, so back returns to it.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.zalsaNex.LifeThought.Activities.ActivityReminder;
import com.zalsaNex.LifeThought.Activities.ActivitySetting;

/**
 * The reminder row opens the reminder settings.
 */
public class SettingReminderListener implements View.OnClickListener {
    public final ActivitySetting activity;

    public SettingReminderListener(ActivitySetting activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, ActivityReminder.class));
    }
}
