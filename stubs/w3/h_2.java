// Stand-in for the task plumbing of Firebase Remote Config (firebase-config, not served here),
// under the obfuscated name AppApplication uses: a task. It wraps a real
// com.google.android.gms.tasks.Task (play-services-tasks).
package w3;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public class h_2 {
    final Task<Object> task;

    public h_2(Task<Object> task) {
        this.task = task;
    }

    /** Task.continueWithTask: runs the continuation on the executor once this task completes. */
    public o_2 f(Executor executor, Continuation<Object, Task<Object>> continuation) {
        return new o_2(task.continueWithTask(executor, continuation));
    }
}
