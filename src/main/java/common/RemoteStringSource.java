package common;

import android.os.RemoteException;

/** A string fetched from another process. */
public interface RemoteStringSource {
    String fetch() throws RemoteException;
}
