package ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import logging.Logger;

/**
 * Stores the loaded app-open ad in its manager, or logs why none came.
 */
public final class AdsCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AdsManager manager;

    public AdsCallback(AdsManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded(AppOpenAd ad) {
        manager.loadedAd = ad;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        Logger.error("App-open ad not loaded: " + error, null);
    }
}
