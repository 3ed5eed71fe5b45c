/*
 * Forwards progress updates to K4LVideoTrimmer.updateVideoProgress, passing only the integer
 * progress; the float argument is not used.
 */
package app.video;

import com.altador.batteryanimation.ui.video.K4LVideoTrimmer;

public final class TrimmerPositionListener implements listeners.ProgressListener {
    public final K4LVideoTrimmer trimmer;

    public TrimmerPositionListener(K4LVideoTrimmer trimmer) {
        this.trimmer = trimmer;
    }

    @Override
    public final void onProgressUpdate(float f, int progress) {
        K4LVideoTrimmer.updateVideoProgress(this.trimmer, progress);
    }
}
