// Stand-in for Firebase Remote Config (firebase-config, not served in any registry reachable
// here), under the obfuscated name AppApplication uses: the step that drops the
// fetch response once a fetch succeeds.
package r4;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class a_2 implements SuccessContinuation<Object, Object> {
    /** @param kind the variant tag the calling code passes (7); it selects nothing here */
    public a_2(int kind) {
    }

    @Override
    public Task<Object> then(Object fetchResponse) {
        return Tasks.forResult(null);
    }
}
