/*
 * Main quote screen: it lists quotes drawn at random from a local encrypted database, offers a
 * navigation drawer to other quote screens, loads banner, native and interstitial ads, and runs a
 * staged exit flow on back presses. onCreate fixes the font scale, prepares the shared AdManager
 * state and preferences, and builds the toolbar and drawer. It then starts QuoteLoaderTask, which
 * fills the static QuoteStore off the main thread and binds the list adapter when it finishes. Ten
 * seconds later TrendingAppsStarter runs TrendingAppsLoaderTask, which fills the static
 * trendingApps list from a bundled JSON asset and sets trendingLoaded. Screens opened with request
 * code 100 make the list rebind when they return.
 */
package com.zalsaNex.LifeThought.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.DrawerToggle;
import app.activity.NavigationClickListener;
import app.adapter.AppsAdapter;
import app.adapter.OnAppClickListener;
import app.adapter.QuoteAdapter;
import app.ads.AdManager;
import app.ads.NativeAdLogListener;
import app.core.AppPrefs;
import app.core.AppUtils;
import app.database.QuoteDatabase;
import app.fragment.ExitBottomDialogFragment;
import app.model.Quote;
import app.model.QuoteStore;
import app.model.TrendingApp;
import common.crypto.DENCRYPT;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.google.android.material.navigation.NavigationView;
import com.zalsaNex.LifeThought.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static fields here are shared with other classes and outlive a single instance; instance fields
 * hold the views, dialogs and back-press state of one activity.
 */
public class ActivityMain extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Assigned in onCreate; onConfigurationChanged and onPostCreate forward to it so the drawer
     * indicator stays in step with the drawer.
     */
    public ActionBarDrawerToggle drawerToggle;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    /**
     * Set to TRUE by the Cancel button of the trending-apps dialog, so later back presses on this
     * instance skip that dialog and fall through to the double-press exit.
     */
    public Boolean trendingDismissed = Boolean.FALSE;
    /**
     * Written by the QuoteLoaderTask constructor with the activity that started the load.
     */
    public static Activity mainActivity;

    public LinearLayout adViewContainer;
    public ProgressBar progressBar;
    /**
     * Static alias of AdManager.instance, assigned in onCreate or created there as a fallback.
     */
    public static AdManager adManager;
    /**
     * Set by RateClickListener once the rate flag has been committed; handleBackExit reads the
     * stored preference instead.
     */
    public boolean rated;
    public AppPrefs prefsManager;
    public ImageView rateButton = null;

    /**
     * Process-wide quote store; QuoteLoaderTask replaces its recentQuotes, favorites and allQuotes
     * lists.
     */
    public static QuoteStore quoteData;
    public static QuoteDatabase databaseHelper;

    /**
     * Created once per activity instance in onCreate and shown by handleBackExit when a native ad
     * is ready.
     */
    public ExitBottomDialogFragment exitDialogFragment = null;

    /**
     * Holds only catalogue apps that are not installed on the device, in shuffled order.
     */
    public static ArrayList<TrendingApp> trendingApps;
    // Set once TrendingAppsLoaderTask is done with trendingApps; until then the list may be partial.
    public static boolean trendingLoaded;
    public RecyclerView categoryRecyclerView = null;
    public Toolbar toolbar = null;
    /**
     * The first qualifying back press sets it and shows a toast; a second press while it is still
     * true finishes the activity. Each press posts a reset to false 3 seconds later.
     */
    public boolean backPressedOnce = false;
    /**
     * Built in QuoteLoaderTask.onPostExecute over quoteData.recentQuotes.
     */
    public QuoteAdapter quoteAdapter;

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (i == 100) {
            this.quoteAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // The toggle must see configuration changes to keep its indicator in step.
        this.drawerToggle.onConfigurationChanged(configuration);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Pins the font scale to 1.0 so the system font-size setting does not scale text;
        // scaledDensity becomes 1.0 times density, e.g. a density of 2.75 gives a scaledDensity of
        // 2.75. A failure here is only printed and the screen still loads.
        try {
            Configuration config = getResources().getConfiguration();
            config.fontScale = 1.0f;
            DisplayMetrics dm = getResources().getDisplayMetrics();
            ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
            dm.scaledDensity = config.fontScale * dm.density;
            getBaseContext().getResources().updateConfiguration(config, dm);
        } catch (Exception e) {
            e.printStackTrace();
        }

        setContentView(R.layout.activity_main);

        // The AdManager singletons are made once and reused across activity instances, but the
        // progress dialog is rebuilt each time because it belongs to this activity.
        try {
            if (AdManager.instance == null) {
                AdManager.instance = new AdManager(this);
            }
            if (AdManager.state == null) {
                AdManager.state = new AdManager.AdState();
            }
            AdManager.instance.progressDialog = new ProgressDialog(this, R.style.waitDialog);
            adManager = AdManager.instance;

            // The first-run flag is committed as false on every creation of this screen.
            AppPrefs firstRunPrefs = AppPrefs.getInstance(this);
            firstRunPrefs.editor.putBoolean("PREF_IS_APP_OPEN_FIRST_TIME", false);
            firstRunPrefs.editor.commit();

            prefsManager = AppPrefs.getInstance(getApplicationContext());
            prefsManager.preferences.getBoolean("PREF_IS_RATE_DONE", false);

            Context applicationContext = getApplicationContext();
            try {
                // Decode the content key unless it already has its plain 16-character form
                String key = AppUtils.ENCODED_CONFIG;
                // Base64.decode with flag 0 uses the default alphabet. If decoding throws, only a
                // toast is shown and the key keeps its encoded form.
                if (key != null && key.length() != 16) {
                    AppUtils.ENCODED_CONFIG = new String(Base64.decode(key, 0));
                }
            } catch (Exception e) {
                Toast.makeText(applicationContext, applicationContext.getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
            AppUtils.logException(e);
            AppUtils.hideProgressBar(this.progressBar);
        }

        // Any exception in this block shows the error toast and skips the remaining view setup,
        // but the quote load below still runs.
        try {
            this.progressBar = findViewById(R.id.progressBarMainId);
            progressBar.setVisibility(View.VISIBLE);

            this.drawerLayout = findViewById(R.id.drawer_layout);
            this.navigationView = findViewById(R.id.nav_view);
            this.adViewContainer = findViewById(R.id.adView_main);
            ConstraintLayout rootLayout = findViewById(R.id.MainRootLayout);

            toolbar = findViewById(R.id.toolbar);
            toolbar.setTitleTextColor(getResources().getColor(R.color.toolbar_text));

            setSupportActionBar(toolbar);
            // The tinted icon is used both as the action bar up indicator and as the toggle's
            // indicator, since the toggle's own drawer icon is turned off below.
            Drawable navigationIcon = getResources().getDrawable(R.drawable.ic_menu);
            navigationIcon.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);

            getSupportActionBar().setHomeAsUpIndicator(navigationIcon);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);

            DrawerToggle toggle = new DrawerToggle(this, this, drawerLayout, toolbar,
                    R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawerToggle = toggle;

            // Register the toggle as a drawer listener
            drawerLayout.addDrawerListener(toggle);

            // With the drawer indicator disabled the toggle shows the given icon; syncState
            // applies it to the toolbar.
            drawerToggle.setDrawerIndicatorEnabled(false);
            drawerToggle.setHomeAsUpIndicator(navigationIcon);
            drawerToggle.syncState();

            // Set after the toggle is built, and a toolbar keeps one navigation listener, so this
            // one replaces any listener the toggle installed.
            toolbar.setNavigationOnClickListener(new NavigationClickListener(this));

            // The rate button is shown until PREF_IS_RATE_DONE has been stored as true.
            rateButton = findViewById(R.id.button_rate_id);
            if (rateButton != null) {
                if (prefsManager.preferences.getBoolean("PREF_IS_RATE_DONE", false)) {
                    rateButton.setVisibility(View.GONE);
                } else {
                    rateButton.setVisibility(View.VISIBLE);
                }
            }

            navigationView.setNavigationItemSelectedListener(this);
            navigationView.setItemIconTintList(null);

            navigationView.getHeaderView(0);

            if (rateButton != null) {
                rateButton.setOnClickListener(new RateButtonListener());
            }

            this.exitDialogFragment = new ExitBottomDialogFragment();

        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
            AppUtils.logException(e);
            AppUtils.hideProgressBar(this.progressBar);
        }

        // Kept outside the try blocks so the loader always gets a database helper and store, even
        // if view setup failed.
        ActivityMain.databaseHelper = new QuoteDatabase(getApplicationContext());
        ActivityMain.quoteData = QuoteStore.getInstance();

        // The database read and decryption run in the background; onPostExecute then binds the
        // list and hides the progress bar.
        new QuoteLoaderTask(this, ActivityMain.databaseHelper).execute();

        // Covers the case where the first try block threw before adManager was assigned.
        if (adManager == null) {
            adManager = new AdManager(this);
        }
        if (AdManager.tokenHolder == null) {
            AdManager.tokenHolder = new AdManager.AdTokenHolder();
        }

        // Until TrendingAppsLoaderTask finishes, trendingLoaded is false and handleBackExit skips
        // the trending dialog.
        new Handler().postDelayed(new TrendingAppsStarter(), 10000L);
    }

    @Override
    public void onResume() {
        // The native ad and the interstitial are each created only while AdState holds none; an
        // existing interstitial that is not loaded is asked to load again on every resume.
        super.onResume();
        // The banner view is shared, so the main screen takes it back from the other screens on
        // each resume.
        adManager.loadBannerAds(this, adViewContainer);

        // The builder only carries a log prefix for the listener.
        if (AdManager.AdState.facebookEnabled) {
            StringBuilder builder = new StringBuilder("Native-loadFacebookNativeAds ");
            if (AdManager.AdState.nativeAd == null) {
                AdManager.AdState.nativeAd = new NativeAd(this, getResources().getString(R.string.fb_native));
                NativeAdLogListener listener = new NativeAdLogListener(builder);
                NativeAdBase.NativeAdLoadConfigBuilder loadConfigBuilder = AdManager.AdState.nativeAd.buildLoadAdConfig()
                        .withAdListener(listener);
                AdManager.AdState.nativeAd.loadAd(loadConfigBuilder.build());
            }
        }

        Log.e("LifeThought", "Interstitial-loadInterstitialAds()");
        if (AdManager.AdState.facebookEnabled) {
            if (AdManager.AdState.interstitialAd == null) {
                Log.e("LifeThought", "Interstitial-loadFacebookInterstitial()  interstitialAd == null");
                AdManager.AdState.interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_init));
                AdManager.AdState.interstitialAd.loadAd();
            } else {
                Log.e("LifeThought", "Interstitial-loadFacebookInterstitial()  interstitialAd != null");
                if (!AdManager.AdState.interstitialAd.isAdLoaded()) {
                    AdManager.AdState.interstitialAd.loadAd();
                }
            }
        }

        // 7.5 seconds after each resume the rate button plays a 1.5-second Tada animation,
        // repeated 5 times.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                YoYo.with(Techniques.Tada).duration(1500L).repeat(5).playOn(rateButton);
            }
        }, 7500L);
    }

    /**
     * Exit steps in order: online and not rated shows the rate dialog; online with a loaded native
     * ad shows the exit ad fragment; online with a loaded, non-empty trending list not yet
     * dismissed shows the trending dialog; otherwise the double-press rule applies. Offline
     * presses always reach the double-press rule. Any exception finishes the activity.
     */
    public final void handleBackExit() {
        try {
            boolean networkAvailable = AppUtils.isNetworkAvailable(this);
            boolean rated = prefsManager.preferences.getBoolean("PREF_IS_RATE_DONE", false);

            if (networkAvailable && !rated) {
                // buildRateDialog returns null on failure; show then throws and the catch below
                // finishes the activity.
                AlertDialog rateDialog = buildRateDialog();

                rateDialog.show();

                // AlertDialog creates its buttons only when shown, so styling has to come after
                // show.
                rateDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(null, Typeface.BOLD);
                rateDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources()
                        .getColor(R.color.gray_dark));
                rateDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(getResources()
                        .getColor(R.color.gray_deep));
            } else {
                if (networkAvailable && AdManager.AdState.nativeLoaded) {
                    try {
                        // Show the exit dialog fragment
                        // The tag "add_exit_dialog_fragment" identifies this fragment in the
                        // fragment manager.
                        this.exitDialogFragment.show(getSupportFragmentManager(), "add_exit_dialog_fragment");
                    } catch (Exception e) {
                        AppUtils.logException(e);
                        finish();
                    }
                } else {
                    if (networkAvailable && !trendingDismissed && trendingLoaded && ActivityMain.trendingApps != null && ActivityMain.trendingApps.size() > 0) {
                        showTrendingAppsDialog();
                    } else {
                        if (backPressedOnce) {
                            finish();
                        } else {
                            backPressedOnce = true;
                            Toast.makeText(this, getString(R.string.exit_toast_msg), Toast.LENGTH_SHORT).show();
                        }
                        // Posted on every press that reaches this branch, including one that
                        // finishes; e.g. presses at 0 s and 2 s exit, presses at 0 s and 3.5 s
                        // show the toast twice.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                backPressedOnce = false;
                            }
                        }, 3000L);
                    }
                }
            }
        } catch (Exception e) {
            AppUtils.logException(e);
            finish();
        }
    }

    /**
     * Builds a dialog with the rating layout under the message: the neutral button leaves the app,
     * the positive button opens this app's own store page and stores the rate flag. Returns null
     * if building throws.
     */
    public final AlertDialog buildRateDialog() {
        try {
            Resources res = getResources();

            String titleText = "Rate " + res.getString(R.string.app_name) + " App !!!";
            String contentText = res.getString(R.string.rate_heading_text);
            String packageName = getPackageName();

            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            DialogInterface.OnClickListener exitListener = new ExitRateListener();
            builder.setNeutralButton(getString(R.string.rate_neutral_text), exitListener);

            DialogInterface.OnClickListener rateListener = new RateClickListener(packageName);
            builder.setPositiveButton(getString(R.string.rate_positive_text), rateListener);

            builder.setMessage(contentText);
            builder.setTitle(titleText);

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View ratingView = inflater.inflate(R.layout.rating, null);
            builder.setView(ratingView);

            return builder.create();
        } catch (Exception e) {
            AppUtils.logException(e);
            return null;
        }
    }

    /**
     * Shows trendingApps in a vertical list inside a full-width dialog; Exit finishes the activity
     * and Cancel dismisses it for the rest of this activity's life. Errors are only logged, so the
     * back press then does nothing visible.
     */
    public final void showTrendingAppsDialog() {
        try {
            Dialog dialog = new Dialog(this);
            LayoutInflater inflater = getLayoutInflater();
            View dialogLayout = inflater.inflate(R.layout.dialog_trending_apps_dialog, null);

            AppCompatButton exitButton = dialogLayout.findViewById(R.id.exit_button);
            AppCompatButton cancelButton = dialogLayout.findViewById(R.id.cancel_button);
            RecyclerView trendingAppsRecyclerView = dialogLayout.findViewById(R.id.trending_recycler_view);

            trendingAppsRecyclerView.setHasFixedSize(true);
            LinearLayoutManager manager = new LinearLayoutManager(ActivityMain.this, LinearLayoutManager.VERTICAL, false);
            trendingAppsRecyclerView.setLayoutManager(manager);

            AppsAdapter appAdapter = new AppsAdapter(this, ActivityMain.trendingApps);
            trendingAppsRecyclerView.setAdapter(appAdapter);
            appAdapter.listener = new AppClickHandler(dialog);

            dialog.setContentView(dialogLayout);

            WindowManager.LayoutParams dialogLayoutParams = new WindowManager.LayoutParams();
            // Copies the window's current attributes first, so only width and height are
            // overridden.
            dialogLayoutParams.copyFrom(dialog.getWindow().getAttributes());
            dialogLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialogLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(dialogLayoutParams);

            dialog.show();

            exitButton.setOnClickListener(new ExitDialogListener(dialog));
            cancelButton.setOnClickListener(new TrendingDismissListener(dialog));

        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Holds the trending dialog and this activity; the adapter's listener field is set to it for
     * each dialog shown.
     */
    public class AppClickHandler implements OnAppClickListener {
        public final Dialog dialog;
        public final ActivityMain activity = ActivityMain.this;

        public AppClickHandler(Dialog dialog) {
            this.dialog = dialog;
        }

    }

    /**
     * Cancel button of the trending dialog: records the dismissal in trendingDismissed before
     * closing.
     */
    public class TrendingDismissListener implements View.OnClickListener {
        public final Dialog dialog;

        public TrendingDismissListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            AppUtils.vibrate2(ActivityMain.this);
            trendingDismissed = Boolean.TRUE;
            dialog.dismiss();
        }
    }

    /**
     * Exit button of the trending dialog: dismisses the dialog before finishing so its window is
     * closed before the activity goes away.
     */
    public class ExitDialogListener implements View.OnClickListener {
        public final Dialog dialog;

        public ExitDialogListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            AppUtils.vibrate2(ActivityMain.this);
            dialog.dismiss();
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        AppUtils.vibrate2(this);

        try {
            if (!(this.drawerLayout != null && this.drawerLayout.isDrawerOpen(GravityCompat.START))) {
                handleBackExit();
            } else {
                this.drawerLayout.closeDrawer(Gravity.LEFT);
            }
        } catch (Exception e) {
            AppUtils.logException(e);
            finish();
        }
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        this.drawerToggle.syncState();
    }

    /**
     * Drawer picks: the day's quote in the pager, the top quotes or favourites list (both report
     * back on request code 100), settings and about. The drawer closes after a pick.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_quote_of_day) {
            Intent intent = new Intent(this, ActivityQuotes.class);
            intent.putExtra("CategoryType", "QuoteCategory");
            intent.putExtra("category_name", "Quote of the Day");
            startActivityForResult(intent, 100);
        } else if (id == R.id.nav_top_quotes || id == R.id.nav_favorites) {
            // Both items open the same screen and differ only in name and CategoryID: "1" for top
            // quotes, "2" for favourites.
            boolean top = id == R.id.nav_top_quotes;
            Intent intent = new Intent(this, ActivityFavourite.class);
            intent.putExtra("CategoryName", top ? "Top Quotes" : "Favorites");
            intent.putExtra("CategoryType", "QuoteCategory");
            intent.putExtra("CategoryID", top ? "1" : "2");
            startActivityForResult(intent, 100);
        } else if (id == R.id.nav_settings) {
            startActivity(new Intent(this, ActivitySetting.class));
        } else if (id == R.id.nav_about) {
            startActivity(new Intent(this, ActivityAbout.class));
        }
        // Runs for every item, including ids not matched above; returning true marks the item as
        // handled.
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Opens the store, stores PREF_IS_RATE_DONE and hides the button; with the flag stored,
     * handleBackExit no longer shows the rate dialog.
     */
    public class RateButtonListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            AppUtils.vibrate2(ActivityMain.this);

            String packageName = "com.example.LifeThough";
            AppUtils.openPlayStore(ActivityMain.this, packageName);

            try {
                AppPrefs appPrefs = AppPrefs.getInstance(getApplicationContext());
                appPrefs.editor.putBoolean("PREF_IS_RATE_DONE", true);
                appPrefs.editor.commit();

                rateButton.setVisibility(View.GONE);
            } catch (Exception e) {
                Toast.makeText(ActivityMain.this, getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
                AppUtils.logException(e);
            }
        }
    }

    /**
     * Neutral button of the rate dialog: closes the activity without storing the rate flag, so the
     * dialog appears again on a later exit while online.
     */
    public class ExitRateListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            AppUtils.vibrate2(ActivityMain.this);

            dialogInterface.dismiss();
            ActivityMain.this.finish();
        }
    }

    /**
     * Positive button of the rate dialog: opens the store page for the package given at
     * construction, then stores the rate flag; the activity stays open, and the next back press
     * moves on to the later exit steps.
     */
    public class RateClickListener implements DialogInterface.OnClickListener {
        public final String packageName;

        public RateClickListener(String packageName) {
            this.packageName = packageName;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            AppUtils.vibrate2(ActivityMain.this);
            AppUtils.openPlayStore(ActivityMain.this, packageName);
            try {
                prefsManager = AppPrefs.getInstance(getApplicationContext());
                prefsManager.editor.putBoolean("PREF_IS_RATE_DONE", true);
                prefsManager.editor.commit();

                rated = true;
            } catch (Exception e) {
                Toast.makeText(ActivityMain.this, getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
                AppUtils.logException(e);
            }
        }
    }

    /**
     * Posted from onCreate on a Handler made on the main thread, so run executes there, which
     * AsyncTask.execute requires.
     */
    public class TrendingAppsStarter implements Runnable {

        public TrendingAppsStarter() {
            Log.e("LifeThought", "prepareTrendingApps");
        }

        @Override
        public void run() {
            if (ActivityMain.this != null) {
                new TrendingAppsLoaderTask().execute();
            }
        }
    }

    /**
     * Loads up to 500 random quotes and all favourites, decrypting each DESCRIPTION with
     * AppUtils.ENCODED_CONFIG, stores them in quoteData, picks today's quote if none is saved,
     * then binds the list on the main thread.
     */
    public class QuoteLoaderTask extends AsyncTask<Void, Void, ArrayList<Quote>> {

        public QuoteDatabase databaseHelper;

        public QuoteLoaderTask(Activity activity, QuoteDatabase databaseHelper) {
            this.databaseHelper = databaseHelper;
            ActivityMain.mainActivity = activity;
        }

        @Override
        public ArrayList<Quote> doInBackground(Void... voids) {

            // The orderBy argument is placed after ORDER BY, so the query reads ORDER BY RANDOM()
            // LIMIT 500 and returns at most 500 rows in random order.
            Cursor recentCursor = this.databaseHelper.getReadableDatabase().query("QUOTE_DETAILS", null, null, null, null, null, "RANDOM() LIMIT 500");

            ArrayList<Quote> recentQuotes = new ArrayList<>();
            Log.e("LifeThought", recentCursor.getCount() + " Number of Record");

            if (recentCursor.moveToFirst()) {
                do {
                    Quote quote = new Quote();
                    quote.id = recentCursor.getString(recentCursor.getColumnIndex("ID"));
                    quote.author = recentCursor.getString(recentCursor.getColumnIndex("CATEGORY_ID"));
                    try {
                        /*
                         * Decrypting Encrypted Contents
                         * */
                        quote.text = DENCRYPT.decrypt(
                                AppUtils.ENCODED_CONFIG,
                                recentCursor.getString(recentCursor.getColumnIndex("DESCRIPTION")));
                    } catch (Exception e) {
                        // A row whose DESCRIPTION cannot be decrypted gets empty text and is
                        // dropped below.
                        quote.text = "";
                        e.printStackTrace();
                    }
                    quote.favourite = recentCursor.getString(recentCursor.getColumnIndex("FAVOURITE"));
                    quote.read = recentCursor.getString(recentCursor.getColumnIndex("READ"));
                    try {
                        DENCRYPT.decrypt(
                                AppUtils.ENCODED_CONFIG,
                                recentCursor.getString(recentCursor.getColumnIndex("LANG")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Only rows with non-empty text are kept, so the list can be shorter than the
                    // cursor; e.g. 500 rows with 3 failures give 497 quotes.
                    if (!quote.text.equals("")) {
                        recentQuotes.add(quote);
                    }
                } while (recentCursor.moveToNext());
            }
            recentCursor.close();
            // The random database order is shuffled once more in memory before being stored in
            // quoteData.
            Collections.shuffle(recentQuotes);
            ActivityMain.quoteData.recentQuotes = recentQuotes;

            // Favourites are every row whose FAVOURITE column equals "1", with no limit or
            // ordering, under the same decrypt-and-drop rule as above.
            Cursor favouritesCursor = this.databaseHelper.getReadableDatabase().query("QUOTE_DETAILS", null, "FAVOURITE = ?", new String[]{"1"}, null, null, null);

            ArrayList<Quote> allFavourites = new ArrayList<>();

            if (favouritesCursor.moveToFirst()) {
                do {
                    Quote quote = new Quote();
                    quote.id = favouritesCursor.getString(favouritesCursor.getColumnIndex("ID"));
                    quote.author = favouritesCursor.getString(favouritesCursor.getColumnIndex("CATEGORY_ID"));
                    try {
                        /*
                         * Decrypting Encrypted Contents
                         * */
                        quote.text = DENCRYPT.decrypt(AppUtils.ENCODED_CONFIG, favouritesCursor.getString(favouritesCursor.getColumnIndex("DESCRIPTION")));
                    } catch (Exception e) {
                        quote.text = "";
                        e.printStackTrace();
                    }
                    quote.favourite = favouritesCursor.getString(favouritesCursor.getColumnIndex("FAVOURITE"));
                    quote.read = favouritesCursor.getString(favouritesCursor.getColumnIndex("READ"));
                    try {
                        DENCRYPT.decrypt(AppUtils.ENCODED_CONFIG, favouritesCursor.getString(favouritesCursor.getColumnIndex("LANG")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!quote.text.equals("")) {
                        allFavourites.add(quote);
                    }
                } while (favouritesCursor.moveToNext());
            }
            favouritesCursor.close();
            ActivityMain.quoteData.favorites = allFavourites;
            // Favourites are stored before this return, so an empty random list still leaves them
            // set.
            if (recentQuotes.isEmpty()) {
                return recentQuotes;
            }

            // Pick a quote for today if none has been stored yet
            SharedPreferences sharedPreferences = ActivityMain.this.getSharedPreferences("LifeThought", 0);
            if (sharedPreferences.getString(AppUtils.todayDate(), "-1").equals("-1")) {
                // The clear_cache preferences are wiped only when a new quote of the day is
                // picked, so at most once per stored date key.
                SharedPreferences.Editor clearCacheEditor = ActivityMain.this.getSharedPreferences("clear_cache", 0).edit();
                clearCacheEditor.clear();
                clearCacheEditor.commit();

                // Requires at least one quote in recentQuotes. When the table is empty or every
                // DESCRIPTION failed to decrypt, size() is 0 and nextInt(0) throws
                // IllegalArgumentException, hence the return above for an empty list.
                Quote quote = ActivityMain.quoteData.recentQuotes.get(new Random().nextInt(ActivityMain.quoteData.recentQuotes.size()));
                sharedPreferences.edit().putString(AppUtils.todayDate(), String.valueOf(quote.id)).commit();
            }
            return recentQuotes;
        }

        @Override
        public void onPostExecute(ArrayList<Quote> recentQuotes) {
            super.onPostExecute(recentQuotes);

            try {
                categoryRecyclerView = (RecyclerView) findViewById(R.id.catlist_recycler_main_view);
                quoteAdapter = new QuoteAdapter(ActivityMain.this, ActivityMain.quoteData.recentQuotes, "1108", "Life Though", databaseHelper);

                LinearLayoutManager manager = new LinearLayoutManager(ActivityMain.this, LinearLayoutManager.VERTICAL, false);
                categoryRecyclerView.setLayoutManager(manager);
                categoryRecyclerView.setAdapter(quoteAdapter);
                categoryRecyclerView.setHasFixedSize(true);
                quoteAdapter.notifyDataSetChanged();

                progressBar.setVisibility(View.GONE);
                // getRandomQuotes runs here on the main thread, after the list is shown and the
                // progress bar hidden.
                ActivityMain.quoteData.allQuotes = databaseHelper.getRandomQuotes();
            } catch (Exception e) {
                Log.e("LifeThought", e.getMessage());
            }
        }
    }

    /**
     * Completion is signalled through trendingLoaded in onPostExecute, not through the returned
     * Boolean, which stays FALSE in every path.
     */
    public class TrendingAppsLoaderTask extends AsyncTask<String, Void, Boolean> {

        @Override
        public Boolean doInBackground(String... strArr) {
            Boolean result = Boolean.FALSE;
            try {
                // A fresh list is assigned before parsing, so readers see it grow while the task
                // runs.
                ActivityMain.trendingApps = new ArrayList<>();
                AssetManager assets = ActivityMain.this.getAssets();
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

                try {
                    // The asset is copied byte by byte into the buffer; on an IOException the
                    // buffer stays empty and parsing an empty string throws JSONException, leaving
                    // trendingApps empty.
                    InputStream iStream = assets.open("store_apps.json");
                    while (true) {
                        int in = iStream.read();
                        if (in == -1) {
                            break;
                        }
                        outputStream.write(in);
                    }
                    iStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                JSONArray jsonArray = new JSONArray(outputStream.toString());

                int jsonLength = jsonArray.length();
                for (int i = 0; i < jsonLength; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    // getString throws JSONException when a key is missing, which ends the loop
                    // and keeps only the apps added before that entry.
                    String appName = jsonObject.getString("NAME");
                    String description = jsonObject.getString("DESCRIPTION");
                    String appPackage = jsonObject.getString("PACKAGE_NAME");
                    String appIcon = jsonObject.getString("ICON_NAME");
                    String appRating = jsonObject.getString("RATING");

                    TrendingApp trendingApp = new TrendingApp();

                    trendingApp.title = appName;
                    trendingApp.description = description;
                    trendingApp.packageName = appPackage;
                    trendingApp.iconPath = appIcon;
                    trendingApp.rating = appRating;

                    boolean installed = true;
                    try {
                        // Flag 1 is PackageManager.GET_ACTIVITIES; only whether the lookup throws
                        // matters, and NameNotFoundException means the package is not installed or
                        // not visible to this app.
                        ActivityMain.this.getPackageManager().getPackageInfo(appPackage, 1);
                    } catch (PackageManager.NameNotFoundException ex) {
                        installed = false;
                    }

                    // Only offer apps that are not installed yet
                    if (!installed) {
                        ActivityMain.trendingApps.add(trendingApp);
                    }
                }

                if (ActivityMain.trendingApps != null && ActivityMain.trendingApps.size() > 0) {
                    // Shuffled so each load lists the apps in a new order.
                    Collections.shuffle(ActivityMain.trendingApps);
                }
            } catch (JSONException e) {
                Log.d("LifeThought", "Json parsing error: " + e.getMessage());
                AppUtils.hideProgressBar(ActivityMain.this.progressBar);
            }
            return result;
        }

        @Override
        public void onPreExecute() {
            // Cleared before the background work starts, so handleBackExit skips the trending
            // dialog while loading.
            trendingLoaded = false;
        }

        @Override
        public void onPostExecute(Boolean loaded) {
            // Set even when parsing failed; handleBackExit's size check then keeps an empty list
            // from being shown.
            trendingLoaded = true;
            Log.d("LifeThought", "onPostExecute:" + loaded);
        }
    }

}
