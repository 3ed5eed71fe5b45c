/*
 * A Runnable that, when run with kind 1, stores a new AdsManager built with a fixed ad unit id on
 * the application; run with any other kind, it does nothing.
 */
package init;

import ads.AdsManager;

import base.BaseApplication;

/**
 * Start-up step of the application; kind 1 creates the app-open ads manager.
 */
public final class AppInitializer implements Runnable {
    public final int kind;
    public final BaseApplication application;

    public AppInitializer(int kind, BaseApplication application) {
        this.kind = kind;
        this.application = application;
    }

    @Override
    public void run() {
        if (kind == 1) {
            application.adsManager = new AdsManager(application, "ca-app-pub-0000000000000000/0000000000");
        }
    }
}
