// Stand-in for the AdMob mediation adapter of the Google Mobile Ads SDK: not served in any
// registry reachable here. Only its class literal is used, to key network extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
