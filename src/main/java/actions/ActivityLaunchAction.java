package actions;

import android.app.Activity;
import android.content.Intent;

import com.altador.batteryanimation.ui.splash.SplashActivity;

/**
 * Navigation run after an ad: kind 3 leaves the splash screen, the other kinds start their intent.
 */
public final class ActivityLaunchAction implements Runnable {
    public final Activity owner;
    public final int kind;
    public final Object arg;

    public ActivityLaunchAction(Activity owner, int kind, Object arg) {
        this.owner = owner;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public void run() {
        if (kind == 3) {
            ((SplashActivity) owner).openNextScreen();
        } else {
            owner.startActivity((Intent) arg);
        }
    }
}
