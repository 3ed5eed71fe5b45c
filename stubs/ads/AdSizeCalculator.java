// Stand-in for an AdMob SDK type (not served here), under the app code's name: hands on to
// AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize.
package ads;

import android.content.Context;

import com.google.android.gms.ads.AdSize;

public class AdSizeCalculator {
    /** Anchored adaptive banner size for the given width in dp. */
    public static AdSize calculateSize(Context context, int width) {
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, width);
    }
}
