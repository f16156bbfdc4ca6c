/*
 * Receives the result of a native ad load started by AdManager.loadNativeAds and renders into the
 * container passed to that call. On success it marks the shared ad loaded, adds an empty
 * NativeAdLayout and the rendered template, and shows the container. On failure it resets both
 * native flags and hides the container. Each log line starts with the prefix builder passed in,
 * which the caller may still change since it is shared, not copied.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

public final class NativeAdLoadListener implements NativeAdListener {
    public final StringBuilder logPrefix;
    public final LinearLayout container;
    public final Activity activity;

    public NativeAdLoadListener(final StringBuilder logPrefix, final LinearLayout container, final Activity activity) {
        this.logPrefix = logPrefix;
        this.container = container;
        this.activity = activity;
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.e("LifeThought", logPrefix.toString() + "Native ad clicked!");
    }

    @Override
    public void onError(final Ad ad, final AdError error) {
        // AdState.nativeAd is left set, so the next loadNativeAds call takes its cached-ad branch
        // rather than starting a new load.
        AdManager.AdState.nativeLoaded = false;
        AdManager.AdState.nativeLoadFailed = false;
        // GONE also removes the container's space from the layout.
        container.setVisibility(View.GONE);
        Log.e("LifeThought", logPrefix.toString() + "Native ad failed to load: " + error.getErrorMessage());
    }

    @Override
    public void onAdLoaded(final Ad ad) {
        // Check if isfbNativeAd already has been invalidated or another ad is currently displayed

        if (AdManager.AdState.nativeAd == null || AdManager.AdState.nativeAd != ad)
            return;

        AdManager.AdState.nativeLoaded = true;

        // The container is not cleared here because loadNativeAds cleared it before starting the
        // load.
        NativeAdLayout adsView = new NativeAdLayout(activity);
        adsView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        container.addView(adsView);
        container.setVisibility(View.VISIBLE);

        // Fixed 800-pixel height, the same as the cached-ad branch in AdManager.loadNativeAds.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 800);
        // Add the ad view to your activity layout
        container.addView(NativeAdView.render(activity, AdManager.AdState.nativeAd), layoutParams);
        Log.e("LifeThought", logPrefix.toString() + "Native ad is loaded and ready to be displayed!");
    }


    @Override
    public void onLoggingImpression(Ad ad) {
        Log.e("LifeThought", logPrefix.toString() + "Native ad impression logged!");
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        Log.e("LifeThought", logPrefix.toString() + "Native ad finished downloading all assets.");
    }
}
