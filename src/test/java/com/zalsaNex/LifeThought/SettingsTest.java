/*
 * Covers the settings, about and credits screens. The vibration switch is stored and obeyed by
 * AppUtils.vibrate2, and each settings row starts its screen or intent. The about screen shows the
 * version and handles its rate action when offline, and the credits text carries links and an up
 * button. Share and email actions start choosers, so their real intent is read from EXTRA_INTENT.
 */
package com.zalsaNex.LifeThought;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Vibrator;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import app.core.AppPrefs;
import app.core.AppUtils;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.zalsaNex.LifeThought.Activities.ActivityAbout;
import com.zalsaNex.LifeThought.Activities.ActivityCredits;
import com.zalsaNex.LifeThought.Activities.ActivityReminder;
import com.zalsaNex.LifeThought.Activities.ActivitySetting;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTest {

    @Test
    public void vibrationSwitchIsStoredAndObeyed() {
        ActivitySetting settings = open(ActivitySetting.class, null);
        SwitchMaterial vibrate = settings.findViewById(R.id.switchVibrate);
        Vibrator vibrator = (Vibrator) settings.getSystemService(Context.VIBRATOR_SERVICE);
        // The switch is on by default, and vibrate2 then makes the device vibrate.
        assertTrue(vibrate.isChecked());
        AppUtils.vibrate2(settings);
        assertTrue(shadowOf(vibrator).isVibrating());
        // The shadow is reset so the next isVibrating check reflects only the next call.
        shadowOf(vibrator).reset();

        // Turning the switch off stores false under key_vibrate. vibrate2 then does nothing, and a
        // newly opened settings screen shows the switch off.
        vibrate.performClick();
        assertFalse(AppPrefs.getInstance(settings).getBoolean(settings.getString(R.string.key_vibrate), true));
        AppUtils.vibrate2(settings);
        assertFalse(shadowOf(vibrator).isVibrating());
        assertFalse(open(ActivitySetting.class, null).vibrateSwitch.isChecked());
    }

    @Test
    public void eachSettingsRowOpensItsScreenOrIntent() {
        ActivitySetting settings = open(ActivitySetting.class, null);
        settings.reminderLayout.performClick();
        assertEquals(ActivityReminder.class.getName(), started(settings).getComponent().getClassName());
        settings.creditLayout.performClick();
        assertEquals(ActivityCredits.class.getName(), started(settings).getComponent().getClassName());
        settings.reviewLayout.performClick();
        assertEquals("market://details?id=com.zalsaNex.LifeThought", started(settings).getDataString());
        settings.shareLayout.performClick();
        Intent share = started(settings).getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text ends with the app's store path.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.zalsaNex.LifeThought"));
        settings.feedbackLayout.performClick();
        Intent email = started(settings).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:feedback@example.com", email.getDataString());
        // The feedback row opens an email chooser with a fixed mailto target, and the privacy row
        // opens privacy_url.
        settings.privacyLayout.performClick();
        assertEquals(settings.getString(R.string.privacy_url), started(settings).getDataString());
    }

    @Test
    public void aboutShowsTheVersionAndItsActions() {
        ActivityAbout about = open(ActivityAbout.class, null);
        assertEquals("version: 1.0", about.versionText.getText().toString());
        about.shareText.performClick();
        assertEquals(Intent.ACTION_SEND, ((Intent) started(about).getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        about.rateText.performClick();
        assertEquals("market://details?id=com.zalsaNex.LifeThought", started(about).getDataString());
        about.emailImage.performClick();
        assertEquals(Intent.ACTION_SENDTO, ((Intent) started(about).getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        ConnectivityManager cm = (ConnectivityManager) about.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline, the rate text starts nothing and shows no_network_msg. The rate image still
        // opens the store page.
        shadowOf(cm).setActiveNetworkInfo(null);
        about.rateText.performClick();
        assertNull(started(about));
        assertEquals(about.getString(R.string.no_network_msg), ShadowToast.getTextOfLatestToast());
        about.rateImage.performClick();
        assertEquals("market://details?id=com.zalsaNex.LifeThought", started(about).getDataString());
    }

    @Test
    public void creditsShowTheLibrariesWithWorkingLinks() {
        ActivityCredits credits = open(ActivityCredits.class, null);
        TextView text = credits.librariesText;
        // The credits text carries three URLSpans, and LinkMovementMethod makes them tappable.
        URLSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class);
        assertEquals(3, links.length);
        assertTrue(text.getText().toString().contains("AndroidX"));
        assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);
        // The toolbar shows the up arrow, and tapping it closes the screen.
        ArrayList<View> up = new ArrayList<>();
        // The up button is found by the toolbar's navigation content description.
        credits.toolbar.findViewsWithText(up, credits.toolbar.getNavigationContentDescription(), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        up.get(0).performClick();
        assertTrue(credits.isFinishing());
    }
}
