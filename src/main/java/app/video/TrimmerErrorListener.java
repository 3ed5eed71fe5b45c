/*
 * Reports a playback error on the trimmer's player with a short toast, shown only when a listener
 * is set. The toast uses the application context of that listener, which is cast to
 * VideoSettingActivity.
 */
package app.video;

import android.media.MediaPlayer;
import android.widget.Toast;

import com.altador.batteryanimation.ui.video.K4LVideoTrimmer;
import com.altador.batteryanimation.ui.video.VideoSettingActivity;

public final class TrimmerErrorListener implements MediaPlayer.OnErrorListener {
    public final K4LVideoTrimmer trimmer;

    public TrimmerErrorListener(K4LVideoTrimmer trimmer) {
        this.trimmer = trimmer;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        listeners.TrimListener listener = this.trimmer.listener;
        if (listener != null) {
            Toast.makeText(((VideoSettingActivity)listener).getApplicationContext(), "Something Wrong", Toast.LENGTH_SHORT).show();
        }

        // Returning false tells MediaPlayer the error was not handled, so it then calls its
        // completion listener.
        return false;
    }
}
