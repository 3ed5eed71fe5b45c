package base;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import java.util.Locale;

import ads.AdsManager;

/**
 * Holds the app-open ads manager, which also navigates after an ad, and runs the app's
 * initializer when the process starts.
 */
public class BaseApplication extends Application {
    public Runnable initializer;
    public AdsManager adsManager;

    @Override
    public void onCreate() {
        super.onCreate();
        initializer.run();
        String language = PreferenceManager.getDefaultSharedPreferences(this).getString("languageCode", null);
        if (language != null) {
            applyLanguage(this, language);
        }
    }

    public AdsManager getNavigator() {
        return adsManager;
    }

    /**
     * Makes the app's resources resolve in the given language from now on.
     */
    public static void applyLanguage(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getApplicationContext().getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
