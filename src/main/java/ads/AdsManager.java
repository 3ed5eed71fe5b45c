package ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Keeps the app-open ad and runs the next step of navigation after it.
 */
public final class AdsManager {
    public final Context context;
    public final String adUnitId;
    public boolean initialized;
    public AppOpenAd loadedAd;

    public AdsManager(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    /**
     * Runs the next step of navigation. No app-open ad is shown: the app shows none of its own
     * over the splash.
     */
    public void show(Activity activity, Runnable action) {
        action.run();
    }
}
