package measurement;

import android.content.Context;

/** Holds the context whose ContentResolver Gservices flags are read through. */
public class GservicesContext {
    public final Context context;

    public GservicesContext(Context context) {
        this.context = context;
    }
}
