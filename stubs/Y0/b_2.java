// Stand-in for the task plumbing of Firebase Remote Config (firebase-config, not served here),
// under the obfuscated name AppApplication uses: the main-thread executor. It
// hands on to the main looper.
package Y0;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Posts each task to the main looper. */
public class b_2 implements Executor {
    @Override
    public void execute(Runnable command) {
        new Handler(Looper.getMainLooper()).post(command);
    }
}
