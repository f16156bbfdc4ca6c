/*
 * Native ad listener that only updates shared flags and logs, never touching a view. Failure
 * resets both native flags. Success sets nativeLoaded only when the reporting ad is still the
 * shared AdState.nativeAd. The ad is not drawn here; a later loadNativeAds call renders the cached
 * ad.
 */
package app.ads;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

public final class NativeAdLogListener implements NativeAdListener {
    public final StringBuilder logPrefix;

    public NativeAdLogListener(final StringBuilder logPrefix) {
        this.logPrefix = logPrefix;
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.e("LifeThought", logPrefix.toString() + "Native ad clicked!");
    }

    @Override
    public void onError(final Ad ad, final AdError error) {
        // AdState.nativeAd is kept, so the next loadNativeAds call goes to its cached-ad branch.
        AdManager.AdState.nativeLoaded = false;
        AdManager.AdState.nativeLoadFailed = false;
        Log.e("LifeThought", logPrefix.toString() + "Native ad failed to load: " + error.getErrorMessage());
    }

    @Override
    public void onAdLoaded(final Ad ad) {
        // Check if isfbNativeAd already has been invalidated or another ad is currently displayed

        if (AdManager.AdState.nativeAd == null || AdManager.AdState.nativeAd != ad)
            return;

        // Only this flag changes; nothing is added to any layout.
        AdManager.AdState.nativeLoaded = true;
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
