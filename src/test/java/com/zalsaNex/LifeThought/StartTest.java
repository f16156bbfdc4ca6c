/*
 * Drives the splash screen under Robolectric and checks two things: when it hands off to the main
 * screen, and how many alarms it schedules on the first start and on later ones. Preferences are
 * written before each splash is built, so its setup reads the values under test, and the main
 * looper is advanced by hand to move the clock past the delay.
 */
package com.zalsaNex.LifeThought;

import app.core.AppPrefs;
import app.core.PrefKeys;

import com.zalsaNex.LifeThought.Activities.ActivityMain;
import com.zalsaNex.LifeThought.Activities.ActivitySplash;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void splashOpensTheMainScreenAfterTwoSeconds() {
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        // Stopping 100 ms short of two seconds shows that nothing has started yet, and the next
        // 100 ms crosses the delay.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertNull(started(splash));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(ActivityMain.class.getName(), started(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The first start schedules the reminders as it hands off.
        assertEquals(10, scheduledAlarms());
    }

    @Test
    public void laterStartSchedulesTheReminderOnlyWhileTheSliderIsOn() {
        AppPrefs prefs = AppPrefs.getInstance(RuntimeEnvironment.getApplication());
        // With the first-run flag off, the slider value decides whether anything is scheduled.
        prefs.editor.putBoolean(PrefKeys.PREF_IS_APP_OPEN_FIRST_TIME, false).commit();
        prefs.editor.putString(PrefKeys.PREF_SLIDER_ON, "0").commit();
        ActivitySplash off = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        // With the slider at "0", the count stays at zero both at creation and after the
        // two-second handoff.
        assertEquals(0, scheduledAlarms());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(ActivityMain.class.getName(), started(off).getComponent().getClassName());
        assertEquals(0, scheduledAlarms());

        // The value is committed before the next splash is built, so its setup sees "1".
        prefs.editor.putString(PrefKeys.PREF_SLIDER_ON, "1").commit();
        Robolectric.buildActivity(ActivitySplash.class).setup();
        // The count reaches 10 during setup alone, with no looper idling.
        assertEquals(10, scheduledAlarms());
    }
}
