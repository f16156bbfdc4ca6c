/*
 * Runs the About screen. onCreate builds a toolbar whose back arrow closes the screen, shows the
 * installed version name and a support message, and registers this activity as the click listener
 * for the share, rate and email icons and their text labels. onClick vibrates on every tap and
 * then dispatches on the view id. openStoreListing opens the app's store page and falls back to
 * the web listing. Any exception while building the screen is caught and shown as a generic error
 * toast, so views after the failing step may stay unwired.
 */
package com.zalsaNex.LifeThought.Activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import app.core.AppUtils;
import app.listener.AboutBackClickListener;

import com.zalsaNex.LifeThought.R;

public class ActivityAbout extends AppCompatActivity
    implements View.OnClickListener
   {

    public ImageView shareImage, rateImage, emailImage;
    public TextView shareText = null, rateText = null, emailText = null;
    public Toolbar toolbar = null;
    public TextView versionText = null;
    public TextView supportText = null;

    /*
    App related logic methods
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        try {
            toolbar = (Toolbar) this.findViewById(R.id.about_toolbar);
            toolbar.setTitle("About");
            toolbar.setTitleTextColor(getResources().getColor(R.color.toolbar_text));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable back = getResources().getDrawable(R.drawable.ic_back_white);
            // SRC_ATOP keeps only the icon's shape and paints every drawn pixel black.
            back.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(back);
            toolbar.setNavigationOnClickListener(new AboutBackClickListener(this));
            // versionName is read from the package manager; getPackageInfo can throw
            // NameNotFoundException, which the catch below turns into the error toast.
            String versionNumber = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
            /*
            Initialize about views
             */
            this.versionText = (TextView) this.findViewById(R.id.about_version);
            this.supportText = (TextView) this.findViewById(R.id.about_support);
            /*
            Set text for about views
             */
            this.versionText.setText("version: " + versionNumber);
            this.supportText.setText(getResources().getString(R.string.about_support));

            shareImage = (ImageView) findViewById(R.id.shareImageViewId);
            rateImage = (ImageView) findViewById(R.id.rateImageViewId);
            emailImage = (ImageView) findViewById(R.id.emailImageViewId);
            shareText = (TextView) findViewById(R.id.shareTextViewId);
            rateText = (TextView) findViewById(R.id.rateTextViewId);
            emailText = (TextView) findViewById(R.id.emailTextViewId);

            // Each action has both an icon and a text label, and all six route to onClick, where
            // the view id decides the action.
            shareText.setOnClickListener(this);
            rateText.setOnClickListener(this);
            emailText.setOnClickListener(this);


            shareImage.setOnClickListener(this);
            rateImage.setOnClickListener(this);
            emailImage.setOnClickListener(this);

        }
        catch (Exception e) {
            AppUtils.showToast(this, getString(R.string.error_msg), Toast.LENGTH_SHORT);
        }
    }
    @Override
    public void onClick(View v) {

        AppUtils.vibrate2(this);

        switch (v.getId()) {

            case R.id.rateTextViewId:

                // Only the rate text label checks connectivity first; the rate icon in the next
                // case opens the listing without that check.
                if (AppUtils.isNetworkAvailable(this)) {

                    openStoreListing(this.getPackageName());

                } else {

                    AppUtils.showToast(this, this.getResources().getString(R.string.no_network_msg), Toast.LENGTH_SHORT);

                }
                break;

            case R.id.rateImageViewId:

                openStoreListing(this.getPackageName());

                break;

            case R.id.shareTextViewId:

                AppUtils.shareApp(this);

                break;

            case R.id.shareImageViewId:

                AppUtils.shareApp(this);

                break;

            case R.id.emailTextViewId:

               AppUtils.sendFeedbackEmail(this);

               break;

            case R.id.emailImageViewId:
                AppUtils.sendFeedbackEmail(this);
                break;

            default:

                break;
        }

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item finishes the activity, and the call still reaches the superclass so its
        // default handling runs as well.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     *
     * Starts an external Activity
     * for showing
     * the "app details" for this Android App in the store.
     *
     * @param packageName
     * The package name of the Android app for which the app details
     * should be
     * shown.
     */
    public void openStoreListing(String packageName) {

        final String MARKET_STRING = "market://details?id="
                + packageName;

        // If no activity resolves the market scheme, ActivityNotFoundException is caught and the
        // same id is opened as a web page in whatever app handles http links.
        try {
            // Try to start the store application
            this.startActivity(
                    new Intent(Intent.ACTION_VIEW,
                            Uri.parse(MARKET_STRING)));

        } catch (android.content.ActivityNotFoundException anfe) {
            // No store app available: open the web page instead.
            this.startActivity(
                    new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id="
                                    + packageName)));
        }
    }
    }
