// Stand-in for Firebase Remote Config (firebase-config, not served in any registry reachable
// here), under the obfuscated name AppApplication uses: the remote-config object
// (FirebaseRemoteConfig). There is no server, so no fetch ever succeeds.
package P4;

import Q4.g_2;

import java.util.HashMap;
import java.util.concurrent.Executor;

/**
 * The remote-config object. Nothing is fetched, so getBoolean answers the values put into
 * {@link #values} (a test turns a flag on there), else the default false.
 */
public class b_2 {
    /** Executor of the activate step. */
    public final Executor b = j4.h_2.INSTANCE;
    /** The fetch handler. */
    public final g_2 f = new g_2();
    /** Active values by key. */
    public final HashMap<String, Boolean> values = new HashMap<>();

    public boolean getBoolean(String key) {
        return Boolean.TRUE.equals(values.get(key));
    }
}
