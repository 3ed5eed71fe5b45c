// Stand-in for the Google Mobile Ads SDK (AdMob): not served in any registry reachable here;
// every load reports no fill.
package com.google.android.gms.ads;

/** Ad events; only the failed load is ever reported here. */
public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }
}
