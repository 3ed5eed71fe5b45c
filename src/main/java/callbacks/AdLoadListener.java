package callbacks;

import android.app.Activity;

import com.google.android.gms.ads.nativead.NativeAd;
import com.library.ads.native_ads.TemplateView;

/**
 * Hands a loaded native ad to its template view; kind 17 is the language screen's, 18 the start
 * screen's. An ad that arrives after its screen closed is released at once.
 */
public final class AdLoadListener implements NativeAd.OnNativeAdLoadedListener {
    public final Activity owner;
    public final TemplateView template;
    public final int kind;

    public AdLoadListener(Activity owner, TemplateView template, int kind) {
        this.owner = owner;
        this.template = template;
        this.kind = kind;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        if (owner.isDestroyed()) {
            nativeAd.destroy();
            return;
        }
        template.setNativeAd(nativeAd);
    }
}
