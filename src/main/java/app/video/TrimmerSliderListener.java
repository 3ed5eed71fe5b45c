/*
 * Receives range-slider events for the trimmer. Create and seek events are ignored. Starting to
 * drag a thumb cancels pending code 2 messages, pauses playback and shows the play button.
 * Releasing it passes the thumb type and value to K4LVideoTrimmer.onRangeSeekStop.
 */
package app.video;

import android.view.View;

import com.altador.batteryanimation.ui.video.K4LVideoTrimmer;

public final class TrimmerSliderListener implements listeners.RangeSeekListener {
    public final K4LVideoTrimmer trimmer;

    public TrimmerSliderListener(K4LVideoTrimmer trimmer) {
        this.trimmer = trimmer;
    }

    @Override
    public final void onCreate(int type, float value) {
    }

    @Override
    public final void onSeek(int type, float value) {
    }

    @Override
    public final void onSeekStart(int type, float value) {
        K4LVideoTrimmer t = this.trimmer;
        t.handler.removeMessages(2);
        t.videoView.pause();
        t.playButton.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onSeekStop(int type, float value) {
        K4LVideoTrimmer.onRangeSeekStop(this.trimmer, type, value);
    }
}
