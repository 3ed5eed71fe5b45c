/*
 * Runs as a foreground service with an ongoing notification and, through a receiver listening for
 * power-connected broadcasts, opens ChargingAnimActivity each time a charger is plugged in. The
 * receiver is registered in onCreate and removed in onDestroy, so it listens only while the
 * service exists.
 */
package com.altador.batteryanimation.services;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.altador.batteryanimation.R;
import com.altador.batteryanimation.ui.activity.ChargingAnimActivity;

import notification.NotificationChannelFactory;

/**
 * Foreground service that, while it runs, opens the charging screen each time the power is
 * connected.
 */
public class BatteryService extends Service {
    public final BroadcastReceiver powerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent screen = new Intent(context, ChargingAnimActivity.class);
            // The context here is a service or receiver rather than an activity, so the screen
            // must start in a new task.
            screen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(screen);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        Notification notification = new NotificationCompat.Builder(this, NotificationChannelFactory.CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_lock_idle_charging)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.battery_service_text))
                .setOngoing(true)
                .build();
        // Notification id 1; the notification stays as long as the service runs in the foreground.
        startForeground(1, notification);
        registerReceiver(powerReceiver, new IntentFilter(Intent.ACTION_POWER_CONNECTED));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after killing it; the intent itself
        // is never read.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate; unregistering a receiver that was never
        // registered throws.
        unregisterReceiver(powerReceiver);
        super.onDestroy();
    }
}
