/*
 * Checks that DeviceInformationActivity copies the device's build fields and Android id into its
 * text views, colours the status bar and closes on back. The first test fakes every build field
 * through ShadowBuild. The second lowers the SDK level and withholds the phone-state permission,
 * then checks that the Android id is still shown.
 */
package com.altador.batteryanimation.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.altador.batteryanimation.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DeviceInformationActivityTest {
    @Test
    public void showsDeviceFieldsAndBackCloses() {
        // Fixed fake values, so each text view can be matched exactly.
        ShadowBuild.setModel("Pixel 9");
        ShadowBuild.setBrand("google");
        ShadowBuild.setManufacturer("Google");
        ShadowBuild.setHardware("tokay");
        ShadowBuild.setVersionRelease("15");
        ShadowBuild.setType("user");
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        DeviceInformationActivity screen = Robolectric.buildActivity(DeviceInformationActivity.class).setup().get();
        // ids and shown pair by index; for example, R.id.modelText must read "Pixel 9" and
        // R.id.deviceIdTxt the Android id set above.
        int[] ids = {R.id.modelText, R.id.brandText, R.id.manufacturerText, R.id.hardwareNameText, R.id.deviceIdTitle,
                R.id.deviceIdTxt, R.id.versionTxt, R.id.buildTypeText, R.id.versionNameText};
        String[] shown = {"Pixel 9", "google", "Google", "tokay", "Android Id : ", "a1b2c3", "15", "user", "VANILLA_ICE_CREAM"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(shown[i], ((TextView) screen.findViewById(ids[i])).getText().toString());
        }
        // The status bar takes the headingColor resource.
        assertEquals(screen.getColor(R.color.headingColor), screen.getWindow().getStatusBarColor());
        screen.findViewById(R.id.back_btn).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void belowApi29WithoutPhonePermissionShowsAndroidId() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // Makes the shadow telephony manager report READ_PHONE_STATE as not granted.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is changed by reflection so that the activity takes its code path for API 28.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        try {
            DeviceInformationActivity screen = Robolectric.buildActivity(DeviceInformationActivity.class).setup().get();
            assertEquals("Android Id : ", ((TextView) screen.findViewById(R.id.deviceIdTitle)).getText().toString());
            assertEquals("a1b2c3", ((TextView) screen.findViewById(R.id.deviceIdTxt)).getText().toString());
        } finally {
            // Restored in finally even when an assertion fails, because SDK_INT is a static that
            // later tests in the same JVM read.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
