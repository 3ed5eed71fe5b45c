// Stand-in for the native-ad template view (com.library.ads.native_ads, an AdMob "native
// templates" library): not served in any registry reachable here. It shows nothing while no ad
// is set, and no ad ever loads here.
package com.library.ads.native_ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;

import nativeads.LoadedNativeAd;

public class TemplateView extends FrameLayout {
    /** The ad shown; read both as a NativeAd and as a LoadedNativeAd. */
    public LoadedNativeAd nativeAd;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The ads this SDK stand-in hands out are LoadedNativeAds. */
    public void setNativeAd(NativeAd ad) {
        nativeAd = (LoadedNativeAd) ad;
    }
}
