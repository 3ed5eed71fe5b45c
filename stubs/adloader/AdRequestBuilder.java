// Stand-in for an AdMob SDK type (not served here), under the app code's name: a thin
// AdRequest.Builder; every load reports no fill.
package adloader;

import com.google.android.gms.ads.AdRequest;

public class AdRequestBuilder extends AdRequest.Builder {
    /** @param kind the variant tag the calling code passes (5); it selects nothing here */
    public AdRequestBuilder(int kind) {
    }
}
