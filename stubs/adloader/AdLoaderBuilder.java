// Stand-in for an AdMob SDK type (not served here), under the app code's name: a thin
// AdLoader.Builder that builds an adloader.NativeAdLoader; every load reports no fill.
package adloader;

import android.content.Context;

import com.google.android.gms.ads.AdLoader;

public class AdLoaderBuilder extends AdLoader.Builder {
    public AdLoaderBuilder(Context context, String adUnitId) {
        super(context, adUnitId);
    }

    @Override
    public NativeAdLoader build() {
        return new NativeAdLoader(this);
    }
}
