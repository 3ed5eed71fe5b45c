/*
 * Connects the trimmer's seek bar to the trimmer. Progress changes and the end of a drag are
 * forwarded to static trimmer methods. When a drag starts, pending code 2 messages are removed,
 * playback is paused, the play button is shown, and updateProgress(false) is called.
 */
package app.video;

import android.view.View;
import android.widget.SeekBar;

import com.altador.batteryanimation.ui.video.K4LVideoTrimmer;

public final class TrimmerSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final K4LVideoTrimmer trimmer;

    public TrimmerSeekBarListener(K4LVideoTrimmer trimmer) {
        this.trimmer = trimmer;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        K4LVideoTrimmer.onSeekBarProgressChanged(this.trimmer, progress, fromUser);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        K4LVideoTrimmer t = this.trimmer;
        t.handler.removeMessages(2);
        t.videoView.pause();
        t.playButton.setVisibility(View.VISIBLE);
        t.updateProgress(false);
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        K4LVideoTrimmer.onSeekBarStopTracking(this.trimmer, seekBar);
    }
}
