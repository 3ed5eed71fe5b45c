/*
 * Asks GoogleApiAvailabilityLight's shared instance whether Google Play services of at least
 * minVersion are usable, and returns its ConnectionResult code; INSTANCE is the checker to share.
 */
package availability;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailabilityLight;

/** The check of Google Play services itself. */
public final class DefaultAvailability implements Availability {
    public static final DefaultAvailability INSTANCE = new DefaultAvailability();

    @Override
    public int check(Context context, int minVersion) {
        return GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context, minVersion);
    }
}
