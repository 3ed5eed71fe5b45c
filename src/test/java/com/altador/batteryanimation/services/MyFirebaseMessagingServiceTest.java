/*
 * Sends a push the way the platform delivers it and waits until a notification shows. The test
 * marks the app's process as cached, checks that the manifest routes the messaging event to
 * MyFirebaseMessagingService, and connects binds for that component to the service's own binder.
 * It then broadcasts the raw message and polls the notification manager until the title and body
 * appear.
 */
package com.altador.batteryanimation.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    @Test
    public void pushMessageReachesTheServiceAndIsShownInTheBackground() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The platform's part: the app runs in the background, and a bind for the messaging event
        // reaches the service that the manifest declares for it.
        ActivityManager activityManager = app.getSystemService(ActivityManager.class);
        // The first running process is the app's own; cached importance makes the app count as
        // being in the background.
        ActivityManager.RunningAppProcessInfo process = activityManager.getRunningAppProcesses().get(0);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(activityManager).setProcesses(List.of(process));
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        // Resolving the action reads the manifest's intent filters, so this fails if the service
        // is not declared for the event.
        String declared = app.getPackageManager().resolveService(event, 0).serviceInfo.name;
        assertEquals(MyFirebaseMessagingService.class.getName(), declared);
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // Robolectric does not create services for bindService on its own, so the service's binder
        // is given to any bind for the declared name.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, declared), service.onBind(event));

        // The extras carry a sender, a message id and the notification's title and body, which are
        // checked below.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("from", "12345").putExtra("google.message_id", "0:1")
                .putExtra("gcm.n.e", "1").putExtra("gcm.n.title", "Charging").putExtra("gcm.n.body", "Plugged in"));
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Delivery crosses other threads, so the test polls up to 250 times with 20 ms sleeps
        // (about 5 s), idling the main looper each time, and stops at the first notification. If
        // none arrives, get(0) below throws.
        for (int i = 0; i < 250 && shadowOf(notifications).size() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Charging", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Plugged in", shown.extras.getString(Notification.EXTRA_TEXT));
    }
}
