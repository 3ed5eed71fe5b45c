/*
 * Each call builds a new NotificationChannel object without registering it. The caller must pass
 * it to NotificationManager.
 */
package notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * The channel of the battery service's notification.
 */
public final class NotificationChannelFactory {
    public static final String CHANNEL_ID = "battery_service";

    public static NotificationChannel create() {
        // The channel uses low importance, so its notifications make no sound. NotificationChannel
        // exists only from API 26.
        return new NotificationChannel(CHANNEL_ID, "Charging animation", NotificationManager.IMPORTANCE_LOW);
    }
}
