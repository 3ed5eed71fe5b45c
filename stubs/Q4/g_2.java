// Stand-in for Firebase Remote Config (firebase-config, not served in any registry reachable
// here), under the obfuscated name AppApplication uses: the fetch handler
// (ConfigFetchHandler).
package Q4;

import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.concurrent.Executor;

import w3.h_2;

public class g_2 {
    /** Default minimum fetch interval: 12 hours, in seconds. */
    public static final long i = 43200L;

    /** Executor of the fetch step. */
    public final Executor c = j4.h_2.INSTANCE;
    /** Cache of the fetched configs. */
    public final Cache e = new Cache();
    /** Fetch metadata. */
    public final j_2 g = new j_2();
    /** Custom HTTP headers of fetch requests. */
    public final HashMap<String, String> h = new HashMap<>();

    public static class Cache {
        /** The cached configs; nothing was ever fetched, so the task holds none (null). */
        public h_2 b() {
            return new h_2(Tasks.forResult(null));
        }
    }
}
