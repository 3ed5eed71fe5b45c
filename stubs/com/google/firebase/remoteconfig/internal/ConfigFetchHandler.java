// Stand-in for Firebase Remote Config (firebase-config, not served in any registry reachable
// here): the fetch handler.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.concurrent.FirebaseExecutors;

import java.util.HashMap;
import java.util.concurrent.Executor;

public class ConfigFetchHandler {
    public static final long DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS = 43200L;

    /** Executor of the fetch step. */
    public final Executor executor = FirebaseExecutors.directExecutor();
    public final ConfigCacheClient fetchedConfigsCache = new ConfigCacheClient();
    public final ConfigMetadataClient metadataClient = new ConfigMetadataClient();
    public final HashMap<String, String> customHttpHeaders = new HashMap<>();

    public static class ConfigCacheClient {
        /** The cached configs; nothing was ever fetched, so the task holds none (null). */
        public Task<Object> get() {
            return Tasks.forResult(null);
        }
    }
}
