// Stand-in for Firebase Remote Config (firebase-config, not served in any registry reachable
// here): the step that drops the fetch response once a fetch succeeds.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DiscardFetchResponse implements SuccessContinuation<Object, Object> {
    /** @param kind the variant tag the calling code passes (7); it selects nothing here */
    public DiscardFetchResponse(int kind) {
    }

    @Override
    public Task<Object> then(Object fetchResponse) {
        return Tasks.forResult(null);
    }
}
