/*
 * Tests the reminder settings screen and the alarm path: the repeat-count stepper, the start and
 * end time pickers, scheduling, and a receiver that posts a quote notification which opens the
 * pager. The pick helper drives the time picker dialog. The deliverNextAlarm helper fires the next
 * alarm's PendingIntent through the AlarmManager shadow. Results are read back from AppPrefs, the
 * notification manager and the quote table.
 */
package com.zalsaNex.LifeThought;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import app.core.AlarmScheduler;
import app.core.AppPrefs;
import app.core.PrefKeys;
import app.core.ReminderCounter;
import app.database.QuoteDatabase;

import com.zalsaNex.LifeThought.Activities.ActivityMain;
import com.zalsaNex.LifeThought.Activities.ActivityQuotes;
import com.zalsaNex.LifeThought.Activities.ActivityReminder;
import com.zalsaNex.LifeThought.Activities.ActivitySplash;
import com.zalsaNex.LifeThought.Utils.AlarmReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReminderTest extends AppTest {

    private static AppPrefs prefs() {
        // Reads the preferences the screens and the receiver write, through the application
        // context.
        return AppPrefs.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Picks a time in the start or end picker and confirms it. */
    private static void pick(ActivityReminder reminder, int viewId, int hour, int minute) {
        reminder.findViewById(viewId).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The new time is set on the dialog, then confirmed. Idling lets the screen's listener run
        // before the caller checks the result.
        picker.updateTime(hour, minute);
        picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Delivers the next scheduled reminder alarm and returns the notifications posted so far. */
    private static List<Notification> deliverNextAlarm() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Sending the alarm's operation fires the receiver as if the alarm had gone off.
        // Notifications accumulate, so the returned list covers every one posted so far.
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        ShadowLooper.idleMainLooper();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(notifications).getAllNotifications();
    }

    @Test
    public void repeatCountStaysWithinZeroToThirtyAndZeroCancelsTheAlarm() {
        ActivityController<ActivityReminder> controller = Robolectric.buildActivity(ActivityReminder.class).setup();
        ActivityReminder reminder = controller.get();
        // The count starts at 10X. Twenty-five plus taps would reach 35, but the count stops at
        // 30.
        assertEquals("10X", reminder.repeatRatioView.getText().toString());
        for (int i = 0; i < 25; i++) {
            reminder.plusButton.performClick();
        }
        assertEquals("30X", reminder.repeatRatioView.getText().toString());
        assertEquals("30", prefs().preferences.getString(PrefKeys.PREF_REPEAT_RATIO, ""));

        // Leaving the screen schedules the alarm while the slider flag is "1".
        controller.pause();
        // Thirty alarms are scheduled, matching the stored repeat count of 30.
        assertEquals(30, scheduledAlarms());
        controller.resume();

        // Thirty-one minus taps from 30 would pass zero. The count stops at 0X, which sets the
        // slider flag to "0" and leaves no alarm scheduled; one plus tap turns the flag back to
        // "1".
        for (int i = 0; i < 31; i++) {
            reminder.minusButton.performClick();
        }
        assertEquals("0X", reminder.repeatRatioView.getText().toString());
        assertEquals("0", prefs().preferences.getString(PrefKeys.PREF_SLIDER_ON, ""));
        assertEquals(0, scheduledAlarms());
        reminder.plusButton.performClick();
        assertEquals("1", prefs().preferences.getString(PrefKeys.PREF_SLIDER_ON, ""));
    }

    @Test
    public void startAndEndTimesAreAcceptedOnlyInOrder() {
        ActivityReminder reminder = open(ActivityReminder.class, null);
        TextView start = reminder.startTimeView;
        TextView end = reminder.endTimeView;
        // The defaults are 09:00 and 22:00.
        assertEquals("09:00", start.getText().toString());
        assertEquals("22:00", end.getText().toString());

        // A start of 21:59 is accepted because it is before the 22:00 end. A start of 22:00, equal
        // to the end, is refused with a toast and the stored start stays 21:59, so the start must
        // be strictly earlier than the end.
        pick(reminder, R.id.tbPushStartTime, 21, 59);
        assertEquals("21:59", start.getText().toString());
        pick(reminder, R.id.tbPushStartTime, 22, 0);
        assertEquals("21:59", prefs().preferences.getString(PrefKeys.EXTRA_START_TIME, ""));
        assertEquals(reminder.getString(R.string.startValidMsg), ShadowToast.getTextOfLatestToast());

        // An end of 21:59, equal to the start, is refused and 22:00 stays stored, while 23:05 is
        // accepted.
        pick(reminder, R.id.tbPushEndTime, 21, 59);
        assertEquals("22:00", prefs().preferences.getString(PrefKeys.EXTRA_END_TIME, ""));
        assertEquals(reminder.getString(R.string.endValidMsg), ShadowToast.getTextOfLatestToast());
        pick(reminder, R.id.tbPushEndTime, 23, 5);
        assertEquals("23:05", end.getText().toString());
        assertEquals("23:05", prefs().preferences.getString(PrefKeys.EXTRA_END_TIME, ""));
    }

    @Test
    public void alarmPostsAQuoteThatOpensInNotificationMode() throws Exception {
        prefs().editor.putString(PrefKeys.PREF_SLIDER_ON, "1").commit();
        AlarmScheduler.scheduleAlarm(RuntimeEnvironment.getApplication());
        List<Notification> posted = deliverNextAlarm();
        assertEquals(1, posted.size());
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        // The tap intent carries the quote's text and ID, and the text must equal that row's
        // DESCRIPTION.
        String text = tap.getStringExtra(PrefKeys.EXTRA_MESSAGE);
        assertEquals(text, column(tap.getStringExtra(PrefKeys.EXTRA_FACT_ID), "DESCRIPTION"));
        // Each delivered alarm raises the launch count, here to 1.
        assertEquals(1, prefs().preferences.getInt(ReminderCounter.LAUNCH_COUNT_KEY, 0));

        // Opened from the tap intent, the pager shows that single quote. Back from there starts
        // the main screen and finishes the pager.
        ActivityQuotes pager = open(ActivityQuotes.class, tap);
        assertEquals(text, pager.quotes.get(0).text);
        pager.onBackPressed();
        assertEquals(ActivityMain.class.getName(), started(pager).getComponent().getClassName());
        assertTrue(pager.isFinishing());
    }

    @Test
    public void alarmWithOneQuoteLeftPostsThatQuote() {
        Context app = RuntimeEnvironment.getApplication();
        QuoteDatabase database = new QuoteDatabase(app);
        // Only the row with ID 1 is kept, so the receiver, called directly with an empty intent,
        // has to post that quote.
        database.getWritableDatabase().delete("QUOTE_DETAILS", "ID <> ?", new String[]{"1"});
        database.close();
        prefs().editor.putString(PrefKeys.PREF_SLIDER_ON, "1").commit();
        new AlarmReceiver().onReceive(app, new Intent());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent tap = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals("1", tap.getStringExtra(PrefKeys.EXTRA_FACT_ID));
    }

    @Test
    public void firstStartLeavesRemindersOnSoTheAlarmPostsAQuote() throws Exception {
        // Running the splash screen with two seconds of looper time leaves an alarm scheduled, and
        // delivering it posts one notification.
        Robolectric.buildActivity(ActivitySplash.class).setup();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(1, deliverNextAlarm().size());
    }

    @Test
    public void alarmWithTheFlagOffPostsNothingButIsCounted() {
        Context app = RuntimeEnvironment.getApplication();
        // With the flag at "0", the receiver posts nothing but still counts the launch.
        prefs().editor.putString(PrefKeys.PREF_SLIDER_ON, "0").commit();
        new AlarmReceiver().onReceive(app, new Intent());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
        assertEquals(1, prefs().preferences.getInt(ReminderCounter.LAUNCH_COUNT_KEY, 0));
    }
}
