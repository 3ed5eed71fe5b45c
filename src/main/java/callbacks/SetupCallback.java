package callbacks;

import config.AdLoadListener;

/**
 * Step run after the remote config is fetched and activated; kind 1 marks the load as done.
 */
public final class SetupCallback implements Runnable {
    public final int kind;
    public final AdLoadListener manager;

    public SetupCallback(int kind, AdLoadListener manager) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public void run() {
        if (kind == 1) {
            manager.onFetchComplete(true);
        }
    }
}
