package background;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands work from background tasks back to the UI thread.
 */
public final class UiThreadExecutor {
    public static final Handler handler = new Handler(Looper.getMainLooper());
}
