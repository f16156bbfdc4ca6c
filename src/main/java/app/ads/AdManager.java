/*
 * Manages Audience Network banner, native and interstitial ads for activities. Loaded ad objects
 * and flags live in static fields of AdState, so they persist across activities and AdManager
 * instances. The constructor initializes the SDK and the shared holders. loadBannerAds and
 * loadNativeAds either start a load, whose listener fills the given layout later, or reattach an
 * already loaded ad; they drop invalidated ads so that the next call loads again.
 * showInterstitialAds counts its calls, shows a ready interstitial behind a wait dialog and a
 * one-second delay on each interval-th call, and otherwise finishes the activity.
 */
package app.ads;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.zalsaNex.LifeThought.R;
import app.core.AppUtils;

public class AdManager {
    /**
     * Shared manager read by showInterstitialAds, DelayedInterstitialShow's listener and
     * InterstitialListener for counter, interval, lastAdType and progressDialog. These read it
     * without a null check, so it must be set before showInterstitialAds runs.
     */
    public static AdManager instance;
    public static AdTokenHolder tokenHolder;
    public static AdState state;
    /**
     * Count of interstitial opportunities. An ad is attempted whenever counter % interval is 0.
     * The counter advances only on a skipped call or when a shown interstitial is dismissed.
     */
    public int counter = 0;
    public int interval = 6;
    public ProgressDialog progressDialog;
    /**
     * Holds "facebook" or "none" once selectInterstitialType has run; it starts as an empty
     * string.
     */
    public String lastAdType = "";

    /**
     * Makes the SDK report integration errors through callbacks, then initializes it with the
     * activity. tokenHolder and state are created only when still null, so a later AdManager keeps
     * the existing ones.
     */
    public AdManager(Activity activity) {
        Log.e("LifeThought", "setAdsData() ");

        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CALLBACK_MODE);

        AudienceNetworkAds.initialize(activity);
        if (tokenHolder == null) {
            tokenHolder = new AdTokenHolder();
        }
        if (state == null) {
            state = new AdState();
        }
    }

    /**
     * Does nothing unless facebookEnabled is true. With no cached ad, it clears the layout and
     * starts a load, and NativeAdLoadListener renders into nativeLayout when the ad arrives. With
     * a cached ad, it renders that ad at once. If the SDK reports the cached ad invalidated, it
     * hides the layout instead.
     */
    public static void loadNativeAds(final Activity activity, final LinearLayout nativeLayout) {

        StringBuilder stringBuilder = new StringBuilder("Native-loadNativeAds: ");

        stringBuilder.append(": isFacebookAds: ").append(AdState.facebookEnabled);
        Log.e("LifeThought", stringBuilder.toString());

        stringBuilder = new StringBuilder("Native-loadNativeAd ");
        stringBuilder.append("isFbNativeLoaded: ").append(AdState.nativeLoaded);
        Log.e("LifeThought", stringBuilder.toString());


        if (AdState.facebookEnabled) {
            nativeLayout.removeAllViews();
            stringBuilder = new StringBuilder("Native-loadFacebookNativeAds ");

            if (AdState.nativeAd == null) {
                AdState.nativeAd = new NativeAd(activity, activity.getResources().getString(R.string.fb_native));
                NativeAdListener nativeAdListener = new NativeAdLoadListener(stringBuilder, nativeLayout, activity);
                AdState.nativeAd.loadAd(
                        AdState.nativeAd.buildLoadAdConfig()
                                .withAdListener(nativeAdListener)
                                .build());

            } else {
                // Stays VISIBLE for a valid cached ad and becomes GONE only on the invalidated
                // branch.
                int vis = View.VISIBLE;
                boolean inValid = AdState.nativeAd.isAdInvalidated();
                if (inValid) {
                    AdState.nativeLoaded = false;
                    // Dropping it makes the next call create and load a new one.
                    AdState.nativeAd = null;
                    vis = View.GONE;
                } else {
                    // Adds the same empty NativeAdLayout and then the rendered template as
                    // NativeAdLoadListener does, so a cached ad is laid out like a freshly loaded
                    // one.
                    NativeAdLayout adsView = new NativeAdLayout(activity);
                    adsView.setLayoutParams(new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT));
                    nativeLayout.addView(adsView);

                    // Full width and a fixed height of 800; LayoutParams sizes are pixels, so the
                    // height on screen varies with density.
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 800);

                    // Add the ad view to your activity layout
                    nativeLayout.addView(NativeAdView.render(activity, AdState.nativeAd), layoutParams);
                }
                nativeLayout.setVisibility(vis);
            }
        }
    }

    /**
     * Without network, the activity finishes at once. On an interval boundary with a ready ad, the
     * activity stays open until the interstitial is dismissed. If no ad is ready, or the call is
     * off the boundary, the activity finishes immediately.
     */
    public static void showInterstitialAds(final Activity activity) {
        StringBuilder stringBuilder = new StringBuilder("Interstitial-showInterstitialAds: ");
        if (AppUtils.isNetworkAvailable(activity)) {
            // Example with interval 6: at counter 0 an ad is tried, and dismissing it makes the
            // counter 1. Calls at 1 to 5 just finish the activity and step the counter up to 6,
            // and the call at 6 tries again. When no ad is ready the counter does not move, so the
            // next call tries again.
            if (instance.counter % instance.interval == 0) {
                instance.lastAdType = selectInterstitialType();
                stringBuilder.append("needs to show: ").append(instance.counter).append("   ").append(instance.lastAdType);
                if (!instance.lastAdType.equals("none")) {   // Any Valid Network Found.
                    // The wait dialog cannot be cancelled by the user; InterstitialListener
                    // dismisses it when the ad is displayed, dismissed or fails.
                    instance.progressDialog = new ProgressDialog(activity, R.style.waitDialog);
                    instance.progressDialog.setMessage("Please Wait while Loading Ads.....");
                    instance.progressDialog.setCancelable(false);
                    instance.progressDialog.show();
                    // Handler() binds to the calling thread's looper, so this must be called on a
                    // thread with a looper, normally the UI thread. After 1000 ms,
                    // DelayedInterstitialShow checks again that the ad is still loaded.
                    new Handler().postDelayed(new DelayedInterstitialShow(instance.lastAdType, activity), 1000);
                } else {
                    activity.finish();
                }
            } else {
                // In the skip branch, lastAdType is refreshed only when it was "none", so a type
                // already found ready is kept between boundaries.
                if (instance.lastAdType.equals("none")) {
                    instance.lastAdType = selectInterstitialType();
                }
                stringBuilder.append("no needs to show: ").append(instance.counter).append("   ").append(instance.lastAdType);
                instance.counter++;
                activity.finish();
            }
        } else {
            activity.finish();
        }
        Log.e("LifeThought", stringBuilder.toString());
    }

    /**
     * Returns "facebook" only when that network is enabled and the shared interstitial exists and
     * reports loaded; otherwise it returns "none". Nothing here creates or loads the interstitial.
     */
    public static String selectInterstitialType() {
        if (AdState.facebookEnabled) {
            if ((AdState.interstitialAd != null) && AdState.interstitialAd.isAdLoaded()) {
                return "facebook";
            }
        }
        Log.e("LifeThought", "Interstitial-whichInterstitialAd: none");
        return "none";
    }

    /**
     * With no cached banner, it picks a size, starts a load with BannerAdListener and attaches the
     * view at once; the listener later shows or hides the layout. A cached banner is detached from
     * its previous parent and reattached. An invalidated cached banner hides the layout and is
     * dropped, so the next call creates a new one.
     */
    public void loadBannerAds(final Activity activity, final LinearLayout
            bannerLayout) {
        bannerLayout.removeAllViews();
        Log.e("LifeThought", "\nBanner-loadBannerAds:\t\nisAdmobFirst: " + "\t\nisFacebookAds: " + AdState.facebookEnabled);

        if (AdState.facebookEnabled) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("\nBanner-loadFacebookBannerAds()");
            bannerLayout.removeAllViews();

            if (AdState.bannerView == null) {
                stringBuilder.append("\nfbAdView == null");
                Log.e("LifeThought", "isTablet()");
                // Large and bigger screens get the taller banner
                boolean isTablet = (activity.getResources().getConfiguration().screenLayout
                        & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
                // SCREENLAYOUT_SIZE_MASK isolates the size bits. For example, xlarge (4) and large
                // (3) pass the >= 3 test and get BANNER_HEIGHT_90, while normal (2) and small (1)
                // get BANNER_HEIGHT_50.
                AdSize adSize = isTablet ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50;
                AdState.bannerView = new AdView(activity, activity.getResources().getString(R.string.fb_banner), adSize);
                BannerAdListener bannerAdListener = new BannerAdListener(state, bannerLayout);
                AdView.AdViewLoadConfig loadConfig = AdState.bannerView.buildLoadAdConfig()
                        .withAdListener(bannerAdListener)
                        .build();
                AdState.bannerView.loadAd(loadConfig);
                // The view is attached before the load finishes; BannerAdListener then toggles the
                // layout's visibility.
                bannerLayout.addView(AdState.bannerView);
            } else {
                if (AdState.bannerView.isAdInvalidated()) {
                    stringBuilder.append("\nBanner-adsInValidity ").append(AdState.bannerView.isAdInvalidated()).append(" ");
                    bannerLayout.setVisibility(View.GONE);
                    AdState.bannerView = null;
                    return;
                }
                stringBuilder.append("\nBanner-Else Part: ").append(AdState.bannerView.isAdInvalidated()).append(" ");
                // addView throws if the view still has a parent. removeAllViews clears every child
                // of the old parent, not only the banner.
                if (AdState.bannerView.getParent() != null) {
                    ((ViewGroup) AdState.bannerView.getParent()).removeAllViews();
                }
                bannerLayout.addView(AdState.bannerView);
                bannerLayout.setVisibility(View.VISIBLE);
            }
            Log.e("LifeThought", stringBuilder.toString());
        }
    }

    /**
     * Process-wide ad cache whose fields are all static. nativeLoadFailed and bannerLoaded stay
     * null until a listener assigns them.
     */
    public static class AdState {
        public static Boolean facebookEnabled = true;
        public static Boolean nativeLoaded = false;
        public static Boolean nativeLoadFailed;
        public static Boolean bannerLoaded;
        public static NativeAd nativeAd;
        public static AdView bannerView;
        public static InterstitialAd interstitialAd;
    }

    public static class AdTokenHolder {
    }

    /**
     * Runs after the wait dialog. If the selected type is "facebook" and the ad still reports
     * loaded, it attaches an InterstitialListener and shows the ad. Otherwise it finishes the
     * activity, leaving the dialog to the caller's teardown.
     */
    public static class DelayedInterstitialShow implements Runnable {
        public String adType;
        public int ticks;
        public Activity activity;

        public DelayedInterstitialShow(String adType, Activity activity) {
            this.adType = adType;
            this.activity = activity;
            Log.e("LifeThought", "adsDelay()");
        }

        @Override
        public void run() {
            if (adType.equals("facebook") && AdState.interstitialAd.isAdLoaded()) {
                Log.e("LifeThought", "AdsDelay run facebook");
                // The listener reaches the ad only through a load config.
                AdState.interstitialAd.loadAd(AdState.interstitialAd.buildLoadAdConfig()
                        .withAdListener(new InterstitialListener(activity)).build());
                AdState.interstitialAd.show();
            } else {
                activity.finish();
            }
        }

    }

    /**
     * Dismisses the wait dialog on display, dismissal or error. Only dismissal advances the
     * counter, finishes the activity and starts loading the next interstitial, so
     * selectInterstitialType can find one ready at the next boundary.
     */
    public static class InterstitialListener implements InterstitialAdListener {

        public StringBuilder logBuilder = new StringBuilder();
        public Activity activity;

        public InterstitialListener(Activity activity) {
            this.activity = activity;
            logBuilder.append("Interstitial-facebookInterstitialListener ");
        }

        @Override
        public void onInterstitialDisplayed(Ad ad) {
            instance.progressDialog.dismiss();
            Log.e("LifeThought", logBuilder.toString() + "onInterstitialDisplayed");
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            instance.progressDialog.dismiss();
            // Moving the counter off the boundary makes the following calls skip ads until the
            // counter reaches the next multiple of interval.
            instance.counter++;
            activity.finish();
            Log.e("LifeThought", logBuilder.toString() + "onInterstitialDismissed");
            // load next ad when dismiss
            AdState.interstitialAd.loadAd();
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            // On error the dialog closes, but the activity stays open and the counter is
            // unchanged.
            instance.progressDialog.dismiss();
            Log.e("LifeThought", logBuilder.toString() + "onError" + adError.getErrorMessage());
        }

        @Override
        public void onAdLoaded(Ad ad) {
            Log.e("LifeThought", logBuilder.toString() + " onAdLoaded");
        }

        @Override
        public void onAdClicked(Ad ad) {
            Log.e("LifeThought", logBuilder.toString() + "onAdClicked");
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            Log.e("LifeThought", logBuilder.toString() + "onLoggingImpression");
        }
    }
}
