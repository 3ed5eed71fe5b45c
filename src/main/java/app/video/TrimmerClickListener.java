/*
 * Click handler for the trimmer's buttons, chosen by an action code. Action 0 stops playback and
 * finishes the owning activity. Any other code confirms the trim. If the selected range covers the
 * whole video, the original URI is passed straight to onTrimVideo. Otherwise playback is paused,
 * the range is widened when the interval is under 1000, and a VideoTrimTask is run on the
 * background executor.
 */
package app.video;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;

import com.altador.batteryanimation.ui.video.K4LVideoTrimmer;
import com.altador.batteryanimation.ui.video.VideoSettingActivity;

import java.io.File;
import java.io.IOException;

public final class TrimmerClickListener implements View.OnClickListener {
    public final int action;
    public final K4LVideoTrimmer trimmer;

    public TrimmerClickListener(K4LVideoTrimmer t, int action) {
        this.action = action;
        this.trimmer = t;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        K4LVideoTrimmer t = this.trimmer;
        switch (action){
            // The listener is cast to VideoSettingActivity, so it must be that activity for this
            // cast to succeed.
            case 0:{
                t.videoView.stopPlayback();
                listeners.TrimListener listener = t.listener;
                if (listener != null) {
                    ((VideoSettingActivity)listener).finish();
                    break;
                }
                break;
            }
            default:{
                // A range that starts at or before 0 and ends at or after the full duration needs
                // no trimming, so no background task is started.
                if (t.startPosition <= 0 && t.endPosition >= t.duration) {
                    listeners.TrimListener listener = t.listener;
                    if (listener != null) {
                        Uri uri = t.videoUri;
                        ((VideoSettingActivity)listener).onTrimVideo(uri);
                    }
                } else {
                    t.playButton.setVisibility(View.VISIBLE);
                    t.videoView.pause();
                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    mediaMetadataRetriever.setDataSource(t.getContext(), t.videoUri);
                    String duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    try {
                        mediaMetadataRetriever.release();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Despite its name, this value is the total video length in milliseconds, read
                    // from the duration metadata.
                    long firstFrameMillis = Long.parseLong(duration);
                    File file = new File(t.videoUri.getPath());
                    int i = t.interval;
                    // When interval is below 1000, the range is widened by 1000 - interval ms. The
                    // end moves out if more than that much video remains after endPosition;
                    // otherwise the start moves back if startPosition is larger than that amount;
                    // if neither holds, the range stays as it is. Example: interval 600,
                    // endPosition 5000 and length 10000 give 10000 - 5000 > 400, so endPosition
                    // becomes 5400.
                    if (i < 1000) {
                        int tmp = t.endPosition;
                        int withIntervalStart = 1000 - i;
                        if (firstFrameMillis - tmp > withIntervalStart) {
                            t.endPosition = tmp + withIntervalStart;
                        } else {
                            tmp = t.startPosition;
                            if (tmp > withIntervalStart) {
                                t.startPosition = tmp - withIntervalStart;
                            }
                        }
                    }
                    // The task reads startPosition and endPosition from the trimmer when it runs,
                    // so it sees the adjusted range.
                    background.BackgroundExecutor.execute(new VideoTrimTask(t, file));
                }
                break;
            }
        }
    }

}
