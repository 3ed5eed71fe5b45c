/*
 * Application class that at startup creates a remote config manager, marks it as loading, and
 * starts a chain that waits for the cached configs, fetches the remote config and activates it.
 * Success and failure are reported to callbacks on the main thread. Only after that chain is
 * started does it run the base setup and initialize tracking, and on Android 8.0 and later it
 * registers a notification channel.
 */
package com.altador.batteryanimation;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.concurrent.FirebaseExecutors;
import com.google.firebase.remoteconfig.ActivateContinuation;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigMetadataClient;
import com.google.firebase.remoteconfig.internal.DiscardFetchResponse;
import com.google.firebase.remoteconfig.internal.FetchContinuation;

import base.BaseApplication;

import callbacks.SetupCallback;

import config.RemoteConfigManager;

import init.AppInitializer;

import java.util.HashMap;
import java.util.concurrent.Executor;

import callbacks.ActionCallback;

import model.LoadState;

import notification.NotificationChannelFactory;

import tracking.AppTracker;

public class AppApplication extends BaseApplication {
    /**
     * Assigned in onCreate and null until then.
     */
    public RemoteConfigManager remoteConfigManager;

    public AppApplication() {
        initializer = new AppInitializer(1, this);
    }

    @Override
    public final void onCreate() {
        RemoteConfigManager configManager = new RemoteConfigManager(16);
        remoteConfigManager = configManager;
        configManager.state.setValue(LoadState.LOADING);

        // Fetch the remote config and activate it once the fetch succeeds
        FirebaseRemoteConfig remoteConfig = configManager.getRemoteConfig();
        ConfigFetchHandler fetchHandler = remoteConfig.fetchHandler;
        ConfigMetadataClient metadata = fetchHandler.metadataClient;
        // Uses the interval stored in the fetch metadata, or the library default when none has
        // been stored.
        long interval = metadata.values.getLong("minimum_fetch_interval_in_seconds", ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS);
        // Copies the handler's headers so that adding the fetch-type header leaves the handler's
        // own map unchanged.
        HashMap headers = new HashMap<>(fetchHandler.customHttpHeaders);
        headers.put("X-Firebase-RC-Fetch-Type", "BASE/1");
        Task<Object> cachedTask = fetchHandler.fetchedConfigsCache.get();
        FetchContinuation fetchContinuation = new FetchContinuation(fetchHandler, interval, headers);
        // The fetch runs on the handler's executor only after the cached configs task completes.
        // Its result then passes through DiscardFetchResponse on whichever thread completed the
        // fetch.
        Task<Object> fetchTask = cachedTask.continueWithTask(fetchHandler.executor, fetchContinuation).onSuccessTask(FirebaseExecutors.directExecutor(), new DiscardFetchResponse(7));
        // onSuccessTask skips activation when the fetch fails and passes that failure on, so the
        // failure listener below covers both fetch errors and activation errors.
        Task<Object> activateTask = fetchTask.onSuccessTask(remoteConfig.executor, new ActivateContinuation(remoteConfig));
        SetupCallback setupCallback = new SetupCallback(1, configManager);
        ActionCallback successCallback = new ActionCallback(2, setupCallback);
        Executor mainExecutor = TaskExecutors.MAIN_THREAD;
        activateTask.addOnSuccessListener(mainExecutor, successCallback);
        activateTask.addOnFailureListener(mainExecutor, new ActionCallback(3, configManager));

        super.onCreate();
        AppTracker.initialize(this);
        // Notification channels exist only from API 26, and earlier releases have no
        // createNotificationChannel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(
                            Context.NOTIFICATION_SERVICE);

            notificationManager.createNotificationChannel(
                    NotificationChannelFactory.create());
        }
    }
}
