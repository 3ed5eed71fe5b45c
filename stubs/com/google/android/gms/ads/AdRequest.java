// Stand-in for the Google Mobile Ads SDK (AdMob): not served in any registry reachable here;
// every load reports no fill.
package com.google.android.gms.ads;

import android.os.Bundle;

/** An ad request; it only carries the network extras, as nothing is ever sent. */
public class AdRequest {
    /** The code a load reports when no ad is served. */
    public static final int ERROR_CODE_NO_FILL = 3;

    final Bundle networkExtras;

    protected AdRequest(Builder builder) {
        networkExtras = builder.networkExtras;
    }

    public static class Builder {
        public final Bundle networkExtras = new Bundle();

        /** Keeps the extras for the given mediation adapter, keyed by its class name. */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            networkExtras.putBundle(adapterClass.getName(), extras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
