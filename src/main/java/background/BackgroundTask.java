package background;

/**
 * A job that BackgroundExecutor runs off the UI thread.
 */
public abstract class BackgroundTask {

    public abstract void execute();
}
