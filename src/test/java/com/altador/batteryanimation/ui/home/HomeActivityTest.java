/*
 * Exercises HomeActivity from its setup onward. The tests check that a battery broadcast sets the
 * percentage text and wave level, and that the FIRST_OPEN flag is cleared. They check that the
 * wave animator follows pause and resume, that each card opens its screen, and that the
 * overlay-permission dialog flow with its storage request works. A last test checks that the
 * service switch starts and stops BatteryService.
 */
package com.altador.batteryanimation.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;

import com.altador.batteryanimation.R;
import com.altador.batteryanimation.services.BatteryService;
import com.altador.batteryanimation.ui.battery_info.BatteryInfoActivity;
import com.altador.batteryanimation.ui.settings.BatterySettingActivity;
import com.altador.batteryanimation.ui.templates.TemplateActivity;
import com.altador.batteryanimation.ui.video.VideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import databinding.HomeBinding;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void batteryBroadcastSetsStatusTextAndWaveLevel() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Level 40 of scale 80 gives 50% and a water level ratio of 0.5.
        home.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 80));
        shadowOf(Looper.getMainLooper()).idle();
        HomeBinding views = (HomeBinding) home.binding;
        assertEquals("50%", views.statusText.getText().toString());
        assertEquals(0.5f, views.waveView.waterLevelRatio, 0.001f);
    }

    @Test
    public void clearsFirstOpenRunsWaveWhileResumedAndCardsOpenScreens() {
        // Committed before the activity is built, so the screen sees a first open and must clear
        // the flag.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("FIRST_OPEN", true).commit();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        assertFalse(home.preferences.getBoolean("FIRST_OPEN", true));
        HomeBinding views = (HomeBinding) home.binding;
        // Cards pair with the screens they open by index, and each click must start exactly that
        // activity.
        View[] cards = {views.templateCard, views.videoCard, views.batteryInfoCard, views.settingsCard};
        Class<?>[] screens = {TemplateActivity.class, VideoActivity.class, BatteryInfoActivity.class, BatterySettingActivity.class};
        for (int i = 0; i < cards.length; i++) {
            cards[i].performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        // Pausing must stop the wave animation.
        controller.pause();
        assertFalse(home.waveHelper.animator.isStarted());
        // Checked before the looper runs: Robolectric cuts infinite animations to one repeat.
        controller.resume();
        assertTrue(home.waveHelper.animator.isStarted());
        controller.pause().stop().destroy();
    }

    @Test
    public void overlayDialogOpensPermissionSettingsAndResultChecksAgain() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // In a fresh environment the overlay permission is not granted, so setup shows this
        // dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        // OK closes the dialog and asks Settings for this package's overlay permission with
        // request code 1010101.
        dialog.findViewById(R.id.okButton).performClick();
        assertFalse(dialog.isShowing());
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.getAction());
        assertEquals(Uri.parse("package:com.altador.batteryanimation"), request.intent.getData());
        assertEquals(1010101, request.requestCode);

        // A foreign request code is ignored, so no new dialog appears.
        home.onActivityResult(7, 0, null);
        assertSame(dialog, ShadowDialog.getLatestDialog());
        // Code 1010101 with the overlay still denied shows the dialog again as a new instance.
        home.onActivityResult(1010101, 0, null);
        assertNotSame(dialog, ShadowDialog.getLatestDialog());

        // Allowed now: the storage pair is asked for while both are denied, not once one is granted.
        ShadowSettings.setCanDrawOverlays(true);
        // With overlay allowed, the result asks for the storage permissions with code 1001.
        home.onActivityResult(1010101, 0, null);
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(1001, asked.requestCode);
        // Granting just one of the two is enough to stop any further request.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        home.onActivityResult(1010101, 0, null);
        // The same request object means nothing new was requested.
        assertSame(asked, shadowOf(home).getLastRequestedPermission());
    }

    @Test
    public void serviceSwitchStartsAndStopsBatteryService() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeBinding views = (HomeBinding) home.binding;
        ShadowApplication shadowApp = shadowOf(app);
        // The switch starts checked, and setup has already started the service once.
        assertTrue(views.switchButton.isChecked());
        assertEquals(BatteryService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
        // Clears the setup start, so the next check sees only the start caused by toggling.
        shadowApp.clearStartedServices();
        views.switchButton.setChecked(false);
        assertEquals(BatteryService.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());
        views.switchButton.setChecked(true);
        assertEquals(BatteryService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
    }
}
