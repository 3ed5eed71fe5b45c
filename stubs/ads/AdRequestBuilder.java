// Stand-in for an AdMob SDK type (not served here), under the app code's name: a thin
// AdRequest.Builder (see stubs/com/google/android/gms/ads); every load reports no fill.
package ads;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

public class AdRequestBuilder extends AdRequest.Builder {
    /** @param kind the variant tag the calling code passes (5); it selects nothing here */
    public AdRequestBuilder(int kind) {
    }

    /** Extras for the AdMob network itself, e.g. "collapsible" for a collapsible banner. */
    public AdRequest.Builder addNetworkExtras(Bundle extras) {
        return addNetworkExtrasBundle(AdMobAdapter.class, extras);
    }
}
