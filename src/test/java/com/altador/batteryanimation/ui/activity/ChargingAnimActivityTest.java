/*
 * Opens ChargingAnimActivity under different saved preferences and checks what it shows and when
 * it closes. open() rewrites the default shared preferences from key/value pairs and builds the
 * screen, so every case starts from only the keys it names. The tests cover the choice between
 * gif, Lottie and looping video, the clock and date formats, the battery text and the ways the
 * screen closes, and each screenTimeOut choice.
 */
package com.altador.batteryanimation.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.altador.batteryanimation.R;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class ChargingAnimActivityTest {
    /** Saves the given key/value pairs, then opens the screen as the service would. */
    private static ActivityController<ChargingAnimActivity> open(Object... pairs) {
        // clear() drops the keys from earlier calls, so open() with no pairs always gives the
        // default screen.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear();
        // Pairs are key then value: Integer values are saved with putInt, Boolean values with
        // putBoolean, and anything else is cast to String. An odd count throws when the last value
        // is read.
        for (int i = 0; i < pairs.length; i += 2) {
            String key = (String) pairs[i];
            if (pairs[i + 1] instanceof Integer) {
                editor.putInt(key, (Integer) pairs[i + 1]);
            } else if (pairs[i + 1] instanceof Boolean) {
                editor.putBoolean(key, (Boolean) pairs[i + 1]);
            } else {
                editor.putString(key, (String) pairs[i + 1]);
            }
        }
        // commit() writes before the activity is built, so its onCreate reads the new values.
        editor.commit();
        return Robolectric.buildActivity(ChargingAnimActivity.class).setup();
    }

    private static String today(String pattern) {
        // Formats the current time with the default locale, so that it matches what the screen
        // shows now.
        return new SimpleDateFormat(pattern).format(new Date());
    }

    private static void idle(long seconds) {
        // Advances the main looper clock and runs the tasks that fall due; idle(0) runs only those
        // due already.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void showsGifLottieOrLoopingVideo() {
        // With no saved keys, only the gif view is visible.
        ChargingAnimActivity screen = open().get();
        assertEquals(View.VISIBLE, screen.gifView.getVisibility());
        assertEquals(View.GONE, screen.lottieView.getVisibility());
        assertEquals(View.GONE, screen.videoLayout.getVisibility());

        screen = open("animationType", 1, "animationName", R.raw.lottie_02).get();
        assertEquals(View.GONE, screen.gifView.getVisibility());
        assertEquals(View.VISIBLE, screen.lottieView.getVisibility());
        assertEquals(View.VISIBLE, screen.animationClockText.getVisibility());

        for (boolean sound : new boolean[]{true, false}) {
            // The video case runs once with sound on and once with it off; the other saved keys
            // are cleared each time.
            screen = open("isrVideo", true, "videoPath", "content://media/external/video/media/1", "animationSound", sound).get();
            assertEquals(View.GONE, screen.gifView.getVisibility());
            assertEquals(View.GONE, screen.lottieView.getVisibility());
            assertEquals(View.VISIBLE, screen.videoClockText.getVisibility());
            // A real MediaPlayer is created at volume 0.5 and handed to the screen's prepared
            // listener. The listener must turn looping on, keep 0.5 when sound is on and set 0
            // when it is off.
            MediaPlayer player = new MediaPlayer();
            player.setVolume(0.5f, 0.5f);
            shadowOf(screen.videoView).getOnPreparedListener().onPrepared(player);
            assertTrue(player.isLooping());
            assertEquals(sound ? 0.5f : 0f, ((ShadowMediaPlayer) shadowOf(player)).getLeftVolume(), 0f);
        }
    }

    @Test
    public void showsAnalogOrDigitalClockWithSavedDateFormat() {
        // Defaults: the digital clock shows hh:mm and a dd MMMM yyyy date, while the analog clock
        // stays in the layout but is invisible.
        ChargingAnimActivity screen = open().get();
        assertEquals(View.VISIBLE, screen.digitalClockLayout.getVisibility());
        assertEquals(View.INVISIBLE, screen.analogClock.getVisibility());
        assertEquals(today("hh:mm"), screen.timeText.getText().toString());
        assertEquals(today("dd MMMM yyyy"), screen.digitalDateText.getText().toString());

        // clockStyle 0 switches to the analog clock, and dateFormat 0 selects the EEEE, MMMM dd,
        // yyyy pattern.
        screen = open("clockStyle", 0, "dateFormat", 0).get();
        assertEquals(View.VISIBLE, screen.analogClock.getVisibility());
        assertEquals(View.INVISIBLE, screen.digitalClockLayout.getVisibility());
        assertEquals(View.VISIBLE, screen.analogDateText.getVisibility());
        assertEquals(today("EEEE, MMMM dd, yyyy"), screen.analogDateText.getText().toString());
    }

    @Test
    public void showsBatteryLevelAndClosesOnTapOrUnplug() {
        ActivityController<ChargingAnimActivity> controller = open();
        ChargingAnimActivity screen = controller.get();
        // Level 55 of scale 100 is shown as 55%.
        screen.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 55).putExtra(BatteryManager.EXTRA_SCALE, 100));
        screen.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        // The broadcasts are delivered through the main looper, so they take effect only after
        // this idle.
        idle(0);
        assertEquals("55%", screen.animationClockText.getText().toString());
        assertFalse(screen.isFinishing());
        screen.rootLayout.performClick();
        assertTrue(screen.isFinishing());
        // Ends this screen's lifecycle before the next screen is opened in the same test.
        controller.pause().stop().destroy();

        controller = open();
        // Unplugging alone finishes a fresh screen, with no tap.
        controller.get().sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        idle(0);
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void closesAfterChosenScreenTimeout() {
        String[] choices = {"10 Second", "30 Second", "2 Minutes"};
        // Expected seconds pair with choices by index. For example, with "30 Second" the screen is
        // still open at 29 s and finishing by 31 s.
        long[] seconds = {10, 30, 60};
        for (int i = 0; i < choices.length; i++) {
            ActivityController<ChargingAnimActivity> controller = open("screenTimeOut", choices[i]);
            idle(seconds[i] - 1);
            assertFalse(choices[i], controller.get().isFinishing());
            idle(2);
            assertTrue(choices[i], controller.get().isFinishing());
            controller.pause().stop().destroy();
        }
        ActivityController<ChargingAnimActivity> controller = open("screenTimeOut", "No Timeout");
        // "No Timeout" creates no timer, and the screen is still open after 120 s.
        assertNull(controller.get().screenTimeoutTimer);
        idle(120);
        assertFalse(controller.get().isFinishing());
        controller.pause().stop().destroy();
    }
}
