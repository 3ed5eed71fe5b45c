package executor;

import java.util.concurrent.Executor;

/**
 * Runs the tasks handed to it, such as the results an AssetLoader posts.
 */
public interface TaskExecutor extends Executor {
}
