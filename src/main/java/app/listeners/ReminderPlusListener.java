package app.listeners;

import android.view.View;

import com.zalsaNex.LifeThought.Activities.ActivityReminder;

/**
 * Plus on the reminder screen: one more reminder a day.
 */
public class ReminderPlusListener implements View.OnClickListener {
    public final ActivityReminder activity;

    public ReminderPlusListener(ActivityReminder activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.incrementRepeat(activity);
    }
}
