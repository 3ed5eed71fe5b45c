/*
 * Robolectric tests that drive the app's launch path on a simulated device: application start-up,
 * then the splash, language and start screens, each through a real activity lifecycle. Every test
 * shares the application held in app and its default shared preferences, and sets flags such as
 * FIRST_OPEN or languageCode before building an activity so that the screen reads them when it is
 * created. A test walks the permission dialogs with answer, which replies to the last request, and
 * then uses next to read which screen was opened. The default Locale is put back after each test
 * so that a language applied by one test does not carry into the next.
 */
package com.altador.batteryanimation.ui.splash;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.altador.batteryanimation.AppApplication;
import com.altador.batteryanimation.R;
import com.altador.batteryanimation.ui.home.HomeActivity;
import com.altador.batteryanimation.ui.language.LanguageActivity;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import databinding.ActivityLanguageBinding;
import databinding.StartActivityBinding;
import model.LoadState;
import notification.NotificationChannelFactory;

/** The launch path — application, splash, language and start screens. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * The test runner's application is AppApplication, so its remoteConfigManager and adsManager
     * can be read directly.
     */
    private final AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
    /**
     * Captured when the test instance is built, before the test body runs, so that restoreLocale
     * has the original value to put back.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /** The next screen an activity started, skipping the permission dialogs' own intents. */
    private static Intent next(Activity activity) {
        Intent intent;
        // getNextStartedActivity removes each intent it returns, so a later call sees only later
        // starts; intents with no component are skipped, and null comes back once the queue is
        // empty.
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    private static void answer(Activity activity, int result) {
        // A test calls this only after the activity has made a request, because with none the
        // request is null.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Every permission in the request gets the same result, and the request's own code is
        // passed back so the activity matches it to what it asked for.
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, result);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    @Test
    public void appStartFetchesRemoteConfigWhichFailsWithoutServer() {
        // Before the looper runs, the fetch is still LOADING; idling runs the queued work, and
        // with no server reachable the fetch ends FAILED.
        assertEquals(LoadState.LOADING, app.remoteConfigManager.state.getValue());
        shadowOf(getMainLooper()).idle();
        assertEquals(LoadState.FAILED, app.remoteConfigManager.state.getValue());
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel(NotificationChannelFactory.CHANNEL_ID));
    }

    @Test
    public void splashAsksForNotificationsOnceThenOpensLanguageForNewUser() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS},
                shadowOf(splash).getLastRequestedPermission().requestedPermissions);
        // Until the permission reply arrives, the splash opens no screen.
        assertNull(next(splash));
        answer(splash, PackageManager.PERMISSION_DENIED);
        assertEquals(LanguageActivity.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(app.adsManager.initialized);
        // A second call after the splash has already moved on starts no new screen.
        splash.initAdsAndLoad();
        assertNull(next(splash));
    }

    @Test
    public void splashOpensStartScreenForReturningUser() {
        // With the permission already granted and FIRST_OPEN false, the splash skips the request
        // and treats the user as returning; apply() updates the in-memory preferences at once, so
        // the activity built next sees the value.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("FIRST_OPEN", false).apply();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(shadowOf(splash).getLastRequestedPermission());
        assertEquals(StartActivity.class.getName(), next(splash).getComponent().getClassName());
    }

    private static boolean marked(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns only rows that are laid out, so this checks
        // on-screen rows only.
        ImageView mark = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.languageMark);
        // A row counts as marked when its drawable was created from radio_checked.
        return shadowOf(mark.getDrawable()).getCreatedFromResId() == R.drawable.radio_checked;
    }

    @Test
    public void languageChoiceMovesTheMarkAndIsApplied() {
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        ActivityLanguageBinding binding = (ActivityLanguageBinding) activity.binding;
        RecyclerView list = binding.rvLanguage;
        // There are 32 languages, and the first row is marked before any choice is made.
        assertEquals(32, list.getAdapter().getItemCount());
        assertTrue(marked(list, 0));
        assertEquals(View.GONE, binding.nativeAdView.getVisibility());
        // Clicking row 2 and then row 6 checks that exactly one mark moves each time; idling lets
        // the adapter apply the change before the first 8 rows are checked.
        for (int position : new int[]{2, 6}) {
            list.findViewHolderForAdapterPosition(position).itemView.performClick();
            shadowOf(getMainLooper()).idle();
            for (int i = 0; i < 8; i++) {
                assertEquals(i == position, marked(list, i));
            }
        }
        // After row 6 is clicked, the selected language code is "ja".
        assertEquals("ja", activity.selectedLanguage.code);
        // Going back stores the code under languageCode, applies it to the app's resources, and
        // opens the start screen.
        binding.btnBack.performClick();
        assertEquals("ja", PreferenceManager.getDefaultSharedPreferences(app).getString("languageCode", null));
        assertEquals("ja", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals(StartActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void savedLanguageIsAppliedOnLaterLaunch() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("languageCode", "fr").apply();
        // Running onCreate again acts as a later launch that reads the saved languageCode.
        app.onCreate();
        assertEquals("fr", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void languageNativeAdSlotStaysWhenFlagIsOnAndLoadReportsNoFill() {
        // The flag goes into the remote config values before the screen is built; with no ad
        // served, the slot stays visible while nativeAd remains null.
        app.remoteConfigManager.getRemoteConfig().values.put("show_native_language", true);
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, ((ActivityLanguageBinding) activity.binding).nativeAdView.getVisibility());
        assertNull(((ActivityLanguageBinding) activity.binding).nativeAdView.nativeAd);
    }

    @Test
    public void startScreenAsksOnlyForMissingPermissionsAndOpensHome() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // With notifications already granted, only the video permission is requested.
        assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_VIDEO},
                shadowOf(start).getLastRequestedPermission().requestedPermissions);
        // Denying the request does not block the start button from opening Home.
        answer(start, PackageManager.PERMISSION_DENIED);
        ((StartActivityBinding) start.binding).startButton.performClick();
        assertEquals(HomeActivity.class.getName(), next(start).getComponent().getClassName());

        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        // Once both permissions are granted, a fresh start screen makes no request.
        assertNull(shadowOf(Robolectric.buildActivity(StartActivity.class).setup().get()).getLastRequestedPermission());
    }

    @Test
    public void startScreenAsksForLegacyStorageBelowApi33() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to S_V2 (API 32) only for this build and is restored in finally, so
        // later tests see the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S_V2);
        try {
            StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
            assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    shadowOf(start).getLastRequestedPermission().requestedPermissions);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
