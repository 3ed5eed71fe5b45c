// Stand-in for an AdMob SDK type (not served here), under the app code's name: the
// loaded NativeAd as the SDK hands it out. No ad ever loads here.
package nativeads;

import com.google.android.gms.ads.nativead.NativeAd;

public abstract class LoadedNativeAd extends NativeAd {
}
