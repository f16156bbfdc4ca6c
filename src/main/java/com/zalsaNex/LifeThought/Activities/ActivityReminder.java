/*
 * Lets the user set a daily reminder window and a repeat count, keeps both in shared preferences,
 * and reschedules the alarm when the screen is left. The window is stored as two "HH:mm" strings.
 * onCreate fills in defaults of 09:00 and 22:00 when they are empty, and reads the count with a
 * default of 10. Tapping either time sets editingStart and opens a 24-hour TimePickerDialog. The
 * single timeSetListener reads that flag to decide which end of the window it edits, and it only
 * accepts a start that falls before the end. incrementRepeat and decrementRepeat keep the count
 * between 0 and 30 and switch PREF_SLIDER_ON, which onPause and onBackPressed check before calling
 * AlarmScheduler.scheduleAlarm.
 */
package com.zalsaNex.LifeThought.Activities;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.listeners.ReminderDialogShowListener;
import app.listeners.ReminderMinusListener;
import app.listeners.ReminderNavigationListener;
import app.listeners.ReminderPlusListener;

import app.core.AlarmScheduler;
import app.core.AppPrefs;
import app.core.AppUtils;
import app.core.PrefKeys;

import com.zalsaNex.LifeThought.R;

import java.util.HashMap;

public class ActivityReminder extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static and shared by all methods here. It is assigned in onCreate, so every method that runs
     * after onCreate can rely on it.
     */
    public static AppPrefs prefs;
    public Toolbar toolbar;
    public RelativeLayout startTimeLayout;
    public RelativeLayout endTimeLayout;
    public ImageView plusButton;
    public ImageView minusButton;
    public TextView repeatRatioView;
    public TextView startTimeView;
    public TextView endTimeView;
    /**
     * Mirrors PREF_REPEAT_RATIO, which is stored as a string. The two repeat methods keep it
     * within 0 to 30.
     */
    public int repeatRatio = 0;
    /**
     * Set by onClick just before a dialog opens, and read by timeSetListener when a time is
     * picked.
     */
    public boolean editingStart = false;
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;
    /**
     * One listener serves both the start dialog and the end dialog.
     */
    public TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            if (editingStart) {
                prefs = AppPrefs.getInstance(ActivityReminder.this);
                // Splitting "HH:mm" on the colon gives the hour at index 0 and the minute at index
                // 1. A missing key falls back to "22:00".
                int currEndHour = Integer.parseInt(prefs.preferences.getString(PrefKeys.EXTRA_END_TIME, "22:00").split(":")[0]);
                int currEndMin = Integer.parseInt(prefs.preferences.getString(PrefKeys.EXTRA_END_TIME, "22:00").split(":")[1]);

                // The start must be strictly earlier than the end. With an end of 22:00, picking
                // 22:00 is rejected and 21:59 is accepted.
                if (hourOfDay < currEndHour || (hourOfDay == currEndHour && minute < currEndMin)) {
                    // Concatenation gives unpadded text such as "9:5", so it is passed through
                    // reformatDate with "HH:mm" as both the source and target pattern before it is
                    // shown and stored.
                    startTimeView.setText(AppUtils.reformatDate(hourOfDay + ":" + minute, "HH:mm", "HH:mm"));
                    prefs.editor.putString(PrefKeys.EXTRA_START_TIME, AppUtils.reformatDate(hourOfDay + ":" + minute, "HH:mm", "HH:mm"));
                    // commit writes synchronously, so the next read of this key sees the new
                    // value.
                    prefs.editor.commit();
                } else {
                    // A rejected pick leaves both the stored value and the label unchanged.
                    AppUtils.showToast(getApplicationContext(), getString(R.string.startValidMsg), Toast.LENGTH_SHORT);
                }
            } else {
                // This branch uses the prefs set in onCreate. A missing start key falls back to
                // "09:00".
                int currStartHour = Integer.parseInt(prefs.preferences.getString(PrefKeys.EXTRA_START_TIME, "09:00").split(":")[0]);
                int currStartMin = Integer.parseInt(prefs.preferences.getString(PrefKeys.EXTRA_START_TIME, "09:00").split(":")[1]);
                // The end must be strictly later than the start. With a start of 09:00, picking
                // 09:00 is rejected and 09:01 is accepted.
                if (hourOfDay > currStartHour || (hourOfDay == currStartHour && minute > currStartMin)) {
                    endTimeView.setText(AppUtils.reformatDate(hourOfDay + ":" + minute, "HH:mm", "HH:mm"));
                    prefs.editor.putString(PrefKeys.EXTRA_END_TIME, AppUtils.reformatDate(hourOfDay + ":" + minute, "HH:mm", "HH:mm"));
                    prefs.editor.commit();
                } else {
                    AppUtils.showToast(getApplicationContext(), getString(R.string.endValidMsg), Toast.LENGTH_SHORT);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder);
        prefs = AppPrefs.getInstance(ActivityReminder.this);
        repeatRatioView = (TextView) findViewById(R.id.txtRepeatRatio);
        startTimeView = (TextView) findViewById(R.id.tbPushStartTime);
        endTimeView = (TextView) findViewById(R.id.tbPushEndTime);
        plusButton = (ImageView) findViewById(R.id.imgPlus);
        minusButton = (ImageView) findViewById(R.id.imgMinus);
        startTimeLayout = (RelativeLayout) findViewById(R.id.relativePushStartTime);
        endTimeLayout = (RelativeLayout) findViewById(R.id.relativePushEndTime);

        toolbar = (Toolbar) findViewById(R.id.about_toolbar);
        toolbar.setTitle("Reminder");
        toolbar.setTitleTextColor(getResources().getColor(R.color.toolbar_text));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_back_white);
        // Tints the back arrow black before it is used as the up indicator.
        upArrow.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        // Each listener receives this activity so it can act on its fields and methods.
        toolbar.setNavigationOnClickListener(new ReminderNavigationListener(this));
        plusButton.setOnClickListener(new ReminderPlusListener(this));
        minusButton.setOnClickListener(new ReminderMinusListener(this));
        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
        startTimeLayout.setOnClickListener(this);
        endTimeLayout.setOnClickListener(this);

        // Written as "1" every time this screen is created.
        prefs.editor.putString(PrefKeys.PREF_IS_FIRST, "1");
        prefs.editor.commit();
        // parseInt needs the stored value to be numeric. For example, "10" shows as "10X".
        repeatRatio = Integer.parseInt(prefs.preferences.getString(PrefKeys.PREF_REPEAT_RATIO, "10"));
        repeatRatioView.setText(repeatRatio + "X");

        // A missing or empty start is seeded with "09:00" first. Both branches then parse the
        // stored value, which must contain a colon.
        if (prefs.preferences.getString(PrefKeys.EXTRA_START_TIME, "").equals("")) {
            prefs.editor.putString(PrefKeys.EXTRA_START_TIME, "09:00");
            prefs.editor.commit();
            startTimeView.setText(prefs.preferences.getString(PrefKeys.EXTRA_START_TIME, ""));
            startHour = Integer.parseInt(prefs.preferences.getString(PrefKeys.EXTRA_START_TIME, "").split(":")[0]);
            startMinute = Integer.parseInt(prefs.preferences.getString(PrefKeys.EXTRA_START_TIME, "").split(":")[1]);
        } else {
            startTimeView.setText(prefs.preferences.getString(PrefKeys.EXTRA_START_TIME, ""));
            startHour = Integer.parseInt(prefs.preferences.getString(PrefKeys.EXTRA_START_TIME, "").split(":")[0]);
            startMinute = Integer.parseInt(prefs.preferences.getString(PrefKeys.EXTRA_START_TIME, "").split(":")[1]);
        }

        // Same seeding for the end time, with "22:00" as the default.
        if (prefs.preferences.getString(PrefKeys.EXTRA_END_TIME, "").equals("")) {
            prefs.editor.putString(PrefKeys.EXTRA_END_TIME, "22:00");
            prefs.editor.commit();
            endTimeView.setText(prefs.preferences.getString(PrefKeys.EXTRA_END_TIME, ""));
            endHour = Integer.parseInt(prefs.preferences.getString(PrefKeys.EXTRA_END_TIME, "").split(":")[0]);
            endMinute = Integer.parseInt(prefs.preferences.getString(PrefKeys.EXTRA_END_TIME, "").split(":")[1]);
        } else {
            endTimeView.setText(prefs.preferences.getString(PrefKeys.EXTRA_END_TIME, ""));
            endHour = Integer.parseInt(prefs.preferences.getString(PrefKeys.EXTRA_END_TIME, "").split(":")[0]);
            endMinute = Integer.parseInt(prefs.preferences.getString(PrefKeys.EXTRA_END_TIME, "").split(":")[1]);
        }
    }

    @Override
    public void onDestroy() {
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("Enabled", repeatRatio > 0 ? "Yes" : "No");
        param.put("Repeat", prefs.preferences.getString(PrefKeys.PREF_REPEAT_RATIO, "10"));
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        TimePickerDialog startDialog;
        AppUtils.vibrate2(this);
        // The row layout and its text view share a case, so tapping either one opens the same
        // dialog.
        switch (v.getId()) {
            case R.id.relativePushStartTime:
            case R.id.tbPushStartTime:
                // Must be set before show(), because the listener reads it once a time is chosen.
                editingStart = true;
                // Reads the time again from prefs so the dialog opens at the stored value, not at
                // fields set earlier.
                startHour = Integer.parseInt(prefs.preferences.getString(PrefKeys.EXTRA_START_TIME, "").split(":")[0]);
                startMinute = Integer.parseInt(prefs.preferences.getString(PrefKeys.EXTRA_START_TIME, "").split(":")[1]);
                // The last argument, true, selects the 24-hour view.
                startDialog = new TimePickerDialog(ActivityReminder.this,
                        timeSetListener, startHour, startMinute, true);
                // Dialog buttons only exist once the dialog is shown, so styling is left to the
                // show listener, which receives this dialog.
                startDialog.setOnShowListener(new ReminderDialogShowListener(this, startDialog));
                startDialog.show();
                break;

            case R.id.relativePushEndTime:
            case R.id.tbPushEndTime:
                editingStart = false;
                endHour = Integer.parseInt(prefs.preferences.getString(PrefKeys.EXTRA_END_TIME, "").split(":")[0]);
                endMinute = Integer.parseInt(prefs.preferences.getString(PrefKeys.EXTRA_END_TIME, "").split(":")[1]);
                startDialog = new TimePickerDialog(ActivityReminder.this,
                        timeSetListener, endHour, endMinute, true);
                startDialog.setOnShowListener(new ReminderDialogShowListener(this, startDialog));
                startDialog.show();
                break;
        }
    }

    @Override
    public void onPause() {
        // Reschedules with the current window and count only while PREF_SLIDER_ON is "1". A
        // missing key counts as "1".
        if (prefs.preferences.getString(PrefKeys.PREF_SLIDER_ON, "1").equals("1"))
            AlarmScheduler.scheduleAlarm(ActivityReminder.this);
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        if (prefs.preferences.getString(PrefKeys.PREF_SLIDER_ON, "1").equals("1"))
            AlarmScheduler.scheduleAlarm(ActivityReminder.this);
        super.onBackPressed();
    }

    /**
     * Lowers the count by one and saves it. When the count reaches 0, or is already 0,
     * PREF_SLIDER_ON becomes "0" and the alarm is cancelled. For example, 1 becomes 0, which
     * stores "0", turns the slider off and cancels the alarm.
     */
    public void decrementRepeat(ActivityReminder act) {
        if (act.repeatRatio > 0) {
            act.repeatRatio--;
            prefs.editor.putString(PrefKeys.PREF_REPEAT_RATIO, Integer.toString(act.repeatRatio));
            prefs.editor.commit();
            act.repeatRatioView.setText(act.repeatRatio + "X");
            if (act.repeatRatio == 0) {
                prefs.editor.putString(PrefKeys.PREF_SLIDER_ON, "0");
                prefs.editor.commit();
                AlarmScheduler.cancelAlarm(act);
            }
        } else {
            prefs.editor.putString(PrefKeys.PREF_SLIDER_ON, "0");
            prefs.editor.commit();
            AlarmScheduler.cancelAlarm(act);
        }
    }

    /**
     * Raises the count up to 30. For example, 29 becomes 30 and is saved, and at 30 nothing
     * changes. Each increment also stores PREF_SLIDER_ON as "1", and the alarm itself is scheduled
     * later by onPause or onBackPressed.
     */
    public void incrementRepeat(ActivityReminder act) {
        if (act.repeatRatio != 30) {
            repeatRatio++;
            prefs.editor.putString(PrefKeys.PREF_REPEAT_RATIO, Integer.toString(repeatRatio));
            prefs.editor.commit();
            repeatRatioView.setText(repeatRatio + "X");
            prefs.editor.putString(PrefKeys.PREF_SLIDER_ON, "1");
            prefs.editor.commit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 11 is passed on, as this activity's own OK result.
        if (resultCode == RESULT_OK && requestCode == 11)
            ActivityReminder.this.setResult(RESULT_OK);
    }

    /**
     * Sets both button texts black. getButton needs a dialog that has already been shown, which is
     * why this is called from the show listener.
     */
    public void styleDialogButtons(TimePickerDialog dialog) {
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        positiveButton.setTextColor(ContextCompat.getColor(this, R.color.black));
        negativeButton.setTextColor(ContextCompat.getColor(this, R.color.black));
    }
}
