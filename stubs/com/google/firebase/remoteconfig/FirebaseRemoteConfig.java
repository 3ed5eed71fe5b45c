// Stand-in for Firebase Remote Config (firebase-config, not served in any registry reachable
// here): the remote-config object. There is no server, so no fetch ever succeeds.
package com.google.firebase.remoteconfig;

import com.google.firebase.concurrent.FirebaseExecutors;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.util.HashMap;
import java.util.concurrent.Executor;

/**
 * The remote-config object. Nothing is fetched, so getBoolean answers the values put into
 * {@link #values} (a test turns a flag on there), else the default false.
 */
public class FirebaseRemoteConfig {
    /** Executor of the activate step. */
    public final Executor executor = FirebaseExecutors.directExecutor();
    public final ConfigFetchHandler fetchHandler = new ConfigFetchHandler();
    /** Active values by key. */
    public final HashMap<String, Boolean> values = new HashMap<>();

    public boolean getBoolean(String key) {
        return Boolean.TRUE.equals(values.get(key));
    }
}
