// Stand-in for Firebase Remote Config (firebase-config, not served in any registry reachable
// here): the activate step run after a successful fetch.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Activates the fetched values; nothing is ever fetched here, so nothing activates (false). */
public class ActivateContinuation implements SuccessContinuation<Object, Object> {
    public ActivateContinuation(FirebaseRemoteConfig remoteConfig) {
    }

    @Override
    public Task<Object> then(Object fetched) {
        return Tasks.forResult(false);
    }
}
