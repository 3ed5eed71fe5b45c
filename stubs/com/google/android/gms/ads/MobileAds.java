// Stand-in for the Google Mobile Ads SDK (AdMob): not served in any registry reachable here;
// every load reports no fill.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /** No SDK to start here: there is no network, and loads report no fill without it. */
    public static void initialize(Context context) {
    }
}
