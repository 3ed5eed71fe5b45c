package app.video;

import android.media.MediaPlayer;

import com.altador.batteryanimation.ui.video.VideoPreviewActivity;

public final class LoopingPreparedListener implements MediaPlayer.OnPreparedListener {

    /**
     * Turns on looping once the player is prepared, so playback repeats.
     */
    @Override
    public final void onPrepared(MediaPlayer mp) {
        // static read with no further use
        int defaultValue = VideoPreviewActivity.DEFAULT_VALUE;
        mp.setLooping(true);
    }
}
