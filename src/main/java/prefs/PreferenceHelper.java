package prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's preferences, one file for every screen.
 */
public class PreferenceHelper {
    public final SharedPreferences sharedPreferences;
    public final SharedPreferences.Editor editor;

    public PreferenceHelper(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = sharedPreferences.edit();
    }

    /**
     * Saves the chosen date format, an index 0-3 into the formats of the clock screens.
     */
    public void saveSelection(int index) {
        editor.putInt("dateFormat", index).apply();
    }
}
