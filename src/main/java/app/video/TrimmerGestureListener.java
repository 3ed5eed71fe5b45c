/*
 * Toggles trimmer playback on a confirmed single tap. While playing, a tap shows the play button,
 * removes pending handler messages with code 2, and pauses. While paused, it hides the button,
 * seeks back to startPosition once if resumeFromStart is set, queues a message with code 2, and
 * starts playback.
 */
package app.video;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.altador.batteryanimation.ui.video.K4LVideoTrimmer;

public final class TrimmerGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final K4LVideoTrimmer trimmer;

    public TrimmerGestureListener(K4LVideoTrimmer trimmer) {
        this.trimmer = trimmer;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent event) {
        K4LVideoTrimmer t = this.trimmer;
        if (t.videoView.isPlaying()) {
            t.playButton.setVisibility(View.VISIBLE);
            t.handler.removeMessages(2);
            t.videoView.pause();
        } else {
            t.playButton.setVisibility(View.GONE);
            if (t.resumeFromStart) {
                t.resumeFromStart = false;
                t.videoView.seekTo(t.startPosition);
            }
            t.handler.sendEmptyMessage(2);
            t.videoView.start();
        }
        return true;
    }
}
