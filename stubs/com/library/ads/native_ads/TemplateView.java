// Stand-in for the native-ad template view (com.library.ads.native_ads, an AdMob "native
// templates" library): not served in any registry reachable here. It shows nothing while no ad
// is set, and no ad ever loads here.
package com.library.ads.native_ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;

public class TemplateView extends FrameLayout {
    /** The ad shown. */
    public NativeAd nativeAd;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
    }
}
