package tracking;

import android.content.Context;

import com.google.firebase.FirebaseApp;

/**
 * Starts Firebase, which the messaging service reports through.
 */
public final class AppTracker {
    public static void initialize(Context context) {
        FirebaseApp.initializeApp(context);
    }
}
