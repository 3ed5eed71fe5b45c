/*
 * Writes error and debug messages to Android's log under one fixed tag; the throwable passed to
 * error may be null.
 */
package logging;

import android.util.Log;

public final class Logger {
    public static void error(String message, Throwable error) {
        Log.e("BatteryAnimation", message, error);
    }

    public static void log(String message) {
        Log.d("BatteryAnimation", message);
    }
}
