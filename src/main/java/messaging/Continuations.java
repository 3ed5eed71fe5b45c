package messaging;

import android.os.Bundle;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class Continuations {
    /** Gives the task's reply; a failed task's cause fails the continued task. */
    public static final Continuation<Bundle, Bundle> UNWRAP = Task::getResult;
}
