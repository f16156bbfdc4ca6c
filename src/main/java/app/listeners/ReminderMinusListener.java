package app.listeners;

import android.view.View;

import com.zalsaNex.LifeThought.Activities.ActivityReminder;

/**
 * Minus on the reminder screen: one reminder a day fewer.
 */
public class ReminderMinusListener implements View.OnClickListener {
    public final ActivityReminder activity;

    public ReminderMinusListener(ActivityReminder activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.decrementRepeat(activity);
    }
}
