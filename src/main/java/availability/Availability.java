package availability;

import android.content.Context;

/** Checks whether Google Play services of at least a version can be used. */
public interface Availability {
    /** 0 (ConnectionResult.SUCCESS) when usable, else the ConnectionResult error code. */
    int check(Context context, int minVersion);
}
