// Stand-in for the task plumbing of Firebase Remote Config (firebase-config, not served here),
// under the obfuscated name AppApplication uses: the task implementation.
// It hands on to the real com.google.android.gms.tasks.Task (play-services-tasks).
package w3;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public class o_2 extends h_2 {
    public o_2(Task<Object> task) {
        super(task);
    }

    /** Task.onSuccessTask: the next step, run only when this task succeeds. */
    public o_2 k(Executor executor, SuccessContinuation<Object, Object> continuation) {
        return new o_2(task.onSuccessTask(executor, continuation));
    }

    /** Task.addOnSuccessListener. */
    public o_2 d(Executor executor, OnSuccessListener<Object> listener) {
        task.addOnSuccessListener(executor, listener);
        return this;
    }

    /** Task.addOnFailureListener. */
    public o_2 c(Executor executor, OnFailureListener listener) {
        task.addOnFailureListener(executor, listener);
        return this;
    }
}
