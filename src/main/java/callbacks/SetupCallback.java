package callbacks;

import config.RemoteConfigManager;

/**
 * Step run after the remote config is fetched and activated; kind 1 marks the load as done.
 */
public final class SetupCallback implements Runnable {
    public final int kind;
    public final RemoteConfigManager manager;

    public SetupCallback(int kind, RemoteConfigManager manager) {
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
