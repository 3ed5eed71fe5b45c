// Stand-in for an AdMob SDK type (not served here), under the app code's name: a thin AdView;
// every load reports no fill, so the banner stays empty.
package ads;

import android.content.Context;

import com.google.android.gms.ads.AdView;

public class BannerAdView extends AdView {
    public BannerAdView(Context context) {
        super(context);
    }
}
