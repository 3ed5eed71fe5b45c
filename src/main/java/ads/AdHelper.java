package ads;

import android.app.Activity;

/**
 * Runs an action that an interstitial ad would precede; the app has no interstitial, so the
 * action runs at once.
 */
public final class AdHelper {
    public static void show(Activity activity, Runnable action) {
        action.run();
    }
}
