package languagepicker;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import logging.Logger;

/**
 * Logs why a native ad did not load.
 */
public final class NativeAdsListener extends AdListener {
    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        Logger.error("Native ad not loaded: " + error, null);
    }
}
