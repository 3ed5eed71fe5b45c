package charging;

import android.media.MediaPlayer;

import com.altador.batteryanimation.ui.activity.ChargingAnimActivity;

/**
 * Plays the saved charging video in a loop, muted when the "animationSound" setting is off.
 */
public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final ChargingAnimActivity owner;

    /** @param kind 0, the only kind the screen passes */
    public VideoPreparedListener(ChargingAnimActivity owner, int kind) {
        this.owner = owner;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.setLooping(true);
        if (!owner.preferences.sharedPreferences.getBoolean("animationSound", true)) {
            mediaPlayer.setVolume(0f, 0f);
        }
    }
}
