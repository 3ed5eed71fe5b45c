// Stand-in for Firebase Remote Config (firebase-config, not served in any registry reachable
// here): the fetch step run after the cached configs are read. There is no server, so it fails.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.HashMap;

/** Fetches the config; with no server here the task fails. */
public class FetchContinuation implements Continuation<Object, Task<Object>> {
    public FetchContinuation(ConfigFetchHandler fetchHandler, long minimumFetchInterval, HashMap<String, String> headers) {
    }

    @Override
    public Task<Object> then(Task<Object> cached) {
        return Tasks.forException(new IOException("No Remote Config server here"));
    }
}
