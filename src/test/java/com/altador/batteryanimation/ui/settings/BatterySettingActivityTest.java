/*
 * Checks BatterySettingActivity's radio rows, its privacy, share and device-info rows, and its
 * back button. checked() reads which drawable each radio was created from, and click() presses the
 * row that contains a radio. One test also confirms that the choices land in shared preferences
 * and come back on a fresh screen.
 */
package com.altador.batteryanimation.ui.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;

import com.altador.batteryanimation.R;
import com.altador.batteryanimation.ui.activity.DeviceInformationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import views.SettingsViewHolder;

@RunWith(RobolectricTestRunner.class)
public class BatterySettingActivityTest {
    private static BatterySettingActivity open() {
        return Robolectric.buildActivity(BatterySettingActivity.class).setup().get();
    }

    /** Which of the radios show as checked, in the order of the screen. */
    private static boolean[] checked(BatterySettingActivity screen) {
        // Radio order: clock style 0 and 1, sound on and off, then the four date formats. A radio
        // counts as checked only if its drawable came from R.drawable.radio_checked.
        SettingsViewHolder views = (SettingsViewHolder) screen.binding;
        ImageView[] radios = {views.clockStyleZeroRadio, views.clockStyleOneRadio, views.soundOnRadio, views.soundOffRadio,
                views.dateFormatRadios[0], views.dateFormatRadios[1], views.dateFormatRadios[2], views.dateFormatRadios[3]};
        boolean[] checked = new boolean[radios.length];
        for (int i = 0; i < radios.length; i++) {
            checked[i] = shadowOf(radios[i].getDrawable()).getCreatedFromResId() == R.drawable.radio_checked;
        }
        return checked;
    }

    private static void click(View radio) {
        ((View) radio.getParent()).performClick();
    }

    @Test
    public void radiosShowAndSaveClockSoundAndDateFormat() {
        BatterySettingActivity screen = open();
        // Defaults: clock style 1, sound on and date format 3.
        assertArrayEquals(new boolean[]{false, true, true, false, false, false, false, true}, checked(screen));
        SettingsViewHolder views = (SettingsViewHolder) screen.binding;
        click(views.clockStyleZeroRadio);
        click(views.soundOffRadio);
        click(views.dateFormatRadios[1]);
        boolean[] expected = {true, false, false, true, false, true, false, false};
        assertArrayEquals(expected, checked(screen));
        // The screen's own preferences must already hold the clicked values, with no other save
        // step.
        SharedPreferences saved = screen.preferenceHelper.sharedPreferences;
        assertEquals(0, saved.getInt("clockStyle", -1));
        assertFalse(saved.getBoolean("animationSound", true));
        assertEquals(1, saved.getInt("dateFormat", -1));
        // A newly opened screen reads the saved choices and shows the same radios.
        assertArrayEquals(expected, checked(open()));

        // Clicks on the first screen again restore the defaults, overwriting the saved values.
        click(views.clockStyleOneRadio);
        click(views.soundOnRadio);
        click(views.dateFormatRadios[3]);
        assertArrayEquals(new boolean[]{false, true, true, false, false, false, false, true}, checked(screen));
        assertEquals(1, saved.getInt("clockStyle", -1));
        assertTrue(saved.getBoolean("animationSound", false));
        assertEquals(3, saved.getInt("dateFormat", -1));
    }

    @Test
    public void privacyOpensLinkOnlyWithNetwork() {
        BatterySettingActivity screen = open();
        SettingsViewHolder views = (SettingsViewHolder) screen.binding;
        // With the default network available, the row opens a view intent for a docs.google.com
        // link.
        views.privacyRow.performClick();
        Intent link = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("docs.google.com", link.getData().getHost());

        // With no active network, the row starts nothing and shows a toast instead.
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        views.privacyRow.performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("Please Check Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareDeviceInfoAndBackRows() {
        BatterySettingActivity screen = open();
        SettingsViewHolder views = (SettingsViewHolder) screen.binding;
        views.shareRow.performClick();
        // The share row wraps its send intent in a chooser. The app name is the subject, and the
        // text begins with the invite body.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(screen.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(screen.getString(R.string.invite_friends_body)));

        views.deviceInfoRow.performClick();
        assertEquals(DeviceInformationActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The back button finishes the screen.
        views.backButton.performClick();
        assertTrue(screen.isFinishing());
    }
}
