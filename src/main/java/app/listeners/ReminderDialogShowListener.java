/*
 * Holds the reminder screen and its time picker, and hands the picker to
 * ActivityReminder.styleDialogButtons once the picker is shown. It waits for onShow because an
 * AlertDialog's buttons only exist after show, and it uses the stored dialog rather than the
 * interface passed in.
 */
package app.listeners;

import android.app.TimePickerDialog;
import android.content.DialogInterface;

import com.zalsaNex.LifeThought.Activities.ActivityReminder;

/**
 * Styles the time picker's buttons once it shows, when they exist.
 */
public class ReminderDialogShowListener implements DialogInterface.OnShowListener {
    public final ActivityReminder activity;
    public final TimePickerDialog dialog;

    public ReminderDialogShowListener(ActivityReminder activity, TimePickerDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        activity.styleDialogButtons(dialog);
    }
}
