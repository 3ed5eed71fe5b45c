package com.altador.batteryanimation;

import Q4.g_2;
import Q4.j_2;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import base.BaseApplication;

import callbacks.SetupCallback;

import config.AdLoadListener;

import init.AppInitializer;

import java.util.HashMap;

import callbacks.ActionCallback;

import model.LoadState;

import notification.NotificationChannelFactory;

import state.StateHolder;

import tracking.AppTracker;

import u2.i_2;

import w3.h_2;
import w3.o_2;

/**
 * Application entry point that starts the remote config fetch, then sets up tracking and the
 * notification channel.
 */
public class AppApplication extends BaseApplication {
    public AdLoadListener remoteConfigManager;

    public AppApplication() {
        initializer = new AppInitializer(1, this);
    }

    @Override
    public final void onCreate() {
        // Stored in a field so the rest of the app can reach the same instance; it is marked
        // LOADING before any fetch starts.
        AdLoadListener configManager = new AdLoadListener(16);
        remoteConfigManager = configManager;
        ((StateHolder) configManager.state).setValue(LoadState.LOADING);

        // Fetch the remote config and activate it once the fetch succeeds
        P4.b_2 remoteConfig = configManager.getRemoteConfig();
        g_2 fetchHandler = remoteConfig.f;
        j_2 metadata = fetchHandler.g;
        long interval = metadata.a.getLong("minimum_fetch_interval_in_seconds", g_2.i);
        // Copied so the added fetch-type header does not change the handler's own header map.
        HashMap headers = new HashMap<>(fetchHandler.h);
        headers.put("X-Firebase-RC-Fetch-Type", "BASE/1");
        h_2 cachedTask = fetchHandler.e.b();
        i_2 fetchContinuation = new i_2(fetchHandler, interval, headers);
        // The fetch runs as a continuation of the cached task, so it starts only after that task
        // completes; activation is chained on the fetch result next.
        o_2 fetchTask = cachedTask.f(fetchHandler.c, fetchContinuation).k(j4.h_2.INSTANCE, new r4.a_2(7));
        o_2 activateTask = fetchTask.k(remoteConfig.b, new P4.a_2(remoteConfig));
        SetupCallback setupCallback = new SetupCallback(1, configManager);
        ActionCallback successCallback = new ActionCallback(2, setupCallback);
        Y0.b_2 mainExecutor = w3.j_2.a;
        // Both listeners run on the same executor; the second is built on configManager itself
        // rather than on the setup callback.
        activateTask.d(mainExecutor, successCallback);
        activateTask.c(mainExecutor, new ActionCallback(3, configManager));

        // Called after the fetch is started, so the request is already running while the base
        // class initialises.
        super.onCreate();
        AppTracker.initialize(this);
        // Notification channels exist only from API 26, so older releases skip this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(
                            Context.NOTIFICATION_SERVICE);

            notificationManager.createNotificationChannel(
                    NotificationChannelFactory.create());
        }
    }
}
