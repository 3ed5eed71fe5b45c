// Stand-in for Firebase Remote Config (firebase-config, not served in any registry reachable
// here), under the obfuscated name AppApplication uses: the activate step run after a
// successful fetch.
package P4;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Activates the fetched values; nothing is ever fetched here, so nothing activates (false). */
public class a_2 implements SuccessContinuation<Object, Object> {
    public a_2(b_2 remoteConfig) {
    }

    @Override
    public Task<Object> then(Object fetched) {
        return Tasks.forResult(false);
    }
}
