package background;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs background tasks on a shared pool of worker threads.
 */
public final class BackgroundExecutor {
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void execute(BackgroundTask task) {
        EXECUTOR.execute(task::execute);
    }
}
