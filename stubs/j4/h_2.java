// Stand-in for Firebase Remote Config (firebase-config, not served in any registry reachable
// here), under the obfuscated name AppApplication uses: Firebase's direct executor.
package j4;

import java.util.concurrent.Executor;

/** Runs each task at once on the calling thread. */
public enum h_2 implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
