/*
 * Checks BatteryService as a started foreground service: it posts its notification on the app's
 * channel, and while it lives a power-connected broadcast opens the charging screen. openedOn
 * sends one broadcast, runs the main looper so registered receivers get it, and returns the
 * activity that was started, or null.
 */
package com.altador.batteryanimation.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;

import com.altador.batteryanimation.ui.activity.ChargingAnimActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import notification.NotificationChannelFactory;

@RunWith(RobolectricTestRunner.class)
public class BatteryServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent openedOn(String action) {
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the next activity started from the application, or null when the broadcast
        // started nothing.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void foregroundServiceOpensChargingScreenOnPowerUntilStopped() {
        // create() then one start command with no flags and start id 1, as a plain startService
        // would give.
        ServiceController<BatteryService> controller = Robolectric.buildService(BatteryService.class).create().startCommand(0, 1);
        Notification notification = shadowOf(controller.get()).getLastForegroundNotification();
        assertEquals(NotificationChannelFactory.CHANNEL_ID, notification.getChannelId());

        Intent opened = openedOn(Intent.ACTION_POWER_CONNECTED);
        assertEquals(ChargingAnimActivity.class.getName(), opened.getComponent().getClassName());
        // The activity is started from a service and not from an activity, so it needs its own
        // task.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Unplugging opens nothing.
        assertNull(openedOn(Intent.ACTION_POWER_DISCONNECTED));

        controller.destroy();
        // After destroy, plugging in no longer opens the screen.
        assertNull(openedOn(Intent.ACTION_POWER_CONNECTED));
    }
}
