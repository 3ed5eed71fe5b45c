// Stand-in for an AdMob SDK type (not served here), under the app code's name: the
// AdRequest built from an ads.AdRequestBuilder; every load reports no fill.
package ads;

import com.google.android.gms.ads.AdRequest;

public class AdRequestWrapper extends AdRequest {
    public AdRequestWrapper(AdRequestBuilder builder) {
        super(builder);
    }
}
