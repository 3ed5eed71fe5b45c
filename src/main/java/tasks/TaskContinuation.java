package tasks;

import com.google.android.gms.tasks.Task;

/** Decides what follows a finished task. */
public interface TaskContinuation {
    /** The task to go on with: task itself or one that replaces it. */
    Object redirectMessage(Task task);
}
