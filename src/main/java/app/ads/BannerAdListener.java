/*
 * Listens for the result of one banner load and shows or hides the layout given at construction.
 * Success sets bannerLoaded and makes the layout visible. Failure clears bannerLoaded and the
 * shared banner view and makes the layout invisible. The AdState argument is not stored.
 */
package app.ads;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

public class BannerAdListener implements AdListener {

    public final LinearLayout bannerLayout;

    public BannerAdListener(final AdManager.AdState adState, final LinearLayout bannerLayout) {
        this.bannerLayout = bannerLayout;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("LifeThought", new StringBuilder("Banner-FacebookBanner onError: ").append(adError.getErrorMessage()).append(" ").append(adError.getErrorCode()).toString());
        AdManager.AdState.bannerLoaded = false;
        Log.e("LifeThought", adError.getErrorMessage());
        // With bannerView null, the next loadBannerAds call goes down its create-and-load path.
        AdManager.AdState.bannerView = null;
        // INVISIBLE keeps the layout's space, unlike the GONE that AdManager uses for an
        // invalidated banner.
        bannerLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        AdManager.AdState.bannerLoaded = true;
        Log.e("LifeThought", "Banner-FacebookBanner onAdLoaded: ");
        bannerLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
