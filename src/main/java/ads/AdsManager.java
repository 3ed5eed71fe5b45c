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
     * Runs the next step of navigation at once; the app-open ad is not shown over it.
     */
    public void show(Activity activity, Runnable action) {
        action.run();
    }
}
