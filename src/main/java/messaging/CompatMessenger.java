package messaging;

import android.os.IBinder;

/** A messenger of Google Play services' compat interface, com.google.android.gms.iid.IMessengerCompat. */
public class CompatMessenger {
    public final IBinder binder;

    public CompatMessenger(IBinder binder) {
        this.binder = binder;
    }
}
