/*
 * When playback finishes, seeks the video back to the start of the selected range instead of
 * position 0; it does not start playback again.
 */
package app.video;

import android.media.MediaPlayer;

import com.altador.batteryanimation.ui.video.K4LVideoTrimmer;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final K4LVideoTrimmer trimmer;

    public VideoCompletionListener(K4LVideoTrimmer trimmer) {
        this.trimmer = trimmer;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        K4LVideoTrimmer t = trimmer;
        t.videoView.seekTo(t.startPosition);
    }
}
