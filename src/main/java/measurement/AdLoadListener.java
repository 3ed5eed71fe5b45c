package measurement;

import android.content.Context;

/** Holds the context whose ContentResolver Gservices flags are read through. */
public class AdLoadListener {
    public final Context context;

    public AdLoadListener(Context context) {
        this.context = context;
    }
}
