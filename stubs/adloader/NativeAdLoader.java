// Stand-in for an AdMob SDK type (not served here), under the app code's name: a thin
// AdLoader; each load reports no fill to the ad listener on the main looper.
package adloader;

import com.google.android.gms.ads.AdLoader;

public class NativeAdLoader extends AdLoader {
    NativeAdLoader(AdLoaderBuilder builder) {
        super(builder);
    }
}
