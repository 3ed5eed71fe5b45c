// Stand-in for an AdMob SDK type (not served here), under the app code's name: the
// SDK's native-ad implementation over its remote delegate. No ad ever loads here.
package adsinternal;

import android.os.RemoteException;

import com.google.android.gms.ads.nativead.NativeAd;

public abstract class NativeAdImpl extends NativeAd {
    /** The remote native ad this one hands its calls to. */
    public Delegate delegate;

    public interface Delegate {
        void destroy() throws RemoteException;
    }
}
