/*
 * Turns on looping for a player once it is prepared, so playback starts again from the beginning
 * whenever it reaches the end.
 */
package app.video;

import android.media.MediaPlayer;

public final class LoopingPreparedListener implements MediaPlayer.OnPreparedListener {

    @Override
    public final void onPrepared(MediaPlayer mp) {
        mp.setLooping(true);
    }
}
