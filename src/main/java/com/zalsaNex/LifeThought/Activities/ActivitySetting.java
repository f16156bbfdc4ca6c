/*
 * Builds the settings screen: a toolbar with a black back arrow, a vibrate switch loaded from a
 * stored boolean, and rows for reminder, review, share, feedback, privacy and credits. Each row
 * hands its click to a listener from app.listeners that receives this activity. The view lookup
 * and switch setup run inside a try block whose failure is reported with a toast. The listeners
 * are attached after that block.
 */
package com.zalsaNex.LifeThought.Activities;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.SettingCreditListener;
import app.listeners.SettingFeedbackListener;
import app.listeners.SettingNavigationListener;
import app.listeners.SettingPrivacyListener;
import app.listeners.SettingReminderListener;
import app.listeners.SettingReviewListener;
import app.listeners.SettingShareListener;
import app.listeners.VibrateSwitchListener;

import app.core.AppPrefs;
import app.core.AppUtils;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.zalsaNex.LifeThought.R;

public class ActivitySetting extends AppCompatActivity {
    public SwitchMaterial vibrateSwitch;
    public Toolbar toolbar;
    public RelativeLayout reminderLayout;
    public RelativeLayout reviewLayout;
    public RelativeLayout shareLayout;
    public RelativeLayout creditLayout;
    public RelativeLayout privacyLayout;
    public RelativeLayout feedbackLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        try {
            toolbar = (Toolbar) findViewById(R.id.about_toolbar);
            toolbar.setTitle("Settings");
            toolbar.setTitleTextColor(getResources().getColor(R.color.toolbar_text));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable upArrow = getResources().getDrawable(R.drawable.ic_back_white);
            upArrow.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(upArrow);

            toolbar.setNavigationOnClickListener(new SettingNavigationListener(this));
            vibrateSwitch = (SwitchMaterial) findViewById(R.id.switchVibrate);
            reviewLayout = (RelativeLayout) findViewById(R.id.relativeReview);
            shareLayout = (RelativeLayout) findViewById(R.id.relativeShareApp);
            feedbackLayout = (RelativeLayout) findViewById(R.id.relativeFeedback);
            reminderLayout = (RelativeLayout) findViewById(R.id.relativeReminder);
            creditLayout = (RelativeLayout) findViewById(R.id.relativeCredit);
            privacyLayout = (RelativeLayout) findViewById(R.id.relativePrivacy);
            TextView text = (TextView) findViewById(R.id.txtFavorites);
            ScrollView mainScroll = (ScrollView) findViewById(R.id.scrollMenu);
            // The key name comes from a string resource. The default of true keeps the switch on
            // until a different value has been stored.
            boolean isVibrate = AppPrefs.getInstance(this).getBoolean(getString(R.string.key_vibrate), true);

            if (isVibrate)
                vibrateSwitch.setChecked(true);
            else
                vibrateSwitch.setChecked(false);

        } catch (Exception e) {
            // Any exception during setup is shown as a short error toast instead of being thrown,
            // and onCreate continues.
            AppUtils.showToast(this, getString(R.string.error_msg), Toast.LENGTH_SHORT);
        }

        // Attached after setChecked, so setting the initial state above does not reach
        // VibrateSwitchListener.
        vibrateSwitch.setOnCheckedChangeListener(new VibrateSwitchListener(this));
        reminderLayout.setOnClickListener(new SettingReminderListener(this));
        reviewLayout.setOnClickListener(new SettingReviewListener(this));
        shareLayout.setOnClickListener(new SettingShareListener(this));
        feedbackLayout.setOnClickListener(new SettingFeedbackListener(this));
        privacyLayout.setOnClickListener(new SettingPrivacyListener(this));
        creditLayout.setOnClickListener(new SettingCreditListener(this));
    }
}
