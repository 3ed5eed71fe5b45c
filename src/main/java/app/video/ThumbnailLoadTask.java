/*
 * Background task that extracts evenly spaced thumbnails from a timeline's video and posts them to
 * the UI thread. The number of thumbnails is the frame count divided by the thumbnail size,
 * rounded up. Each frame is scaled to a square of thumbSize pixels and stored in a LongSparseArray
 * keyed by index. The array is posted through a DispatchRunnable with code 14.
 */
package app.video;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.LongSparseArray;

import com.altador.batteryanimation.ui.video.TimeLineView;

import java.io.IOException;

public final class ThumbnailLoadTask extends background.BackgroundTask {
    public final TimeLineView timeLine;
    public final int frameCount;

    public ThumbnailLoadTask(TimeLineView timeLine, int frameCount) {
        this.timeLine = timeLine;
        this.frameCount = frameCount;
    }

    @Override
    public final void execute() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            LongSparseArray<Bitmap> thumbnailList = new LongSparseArray<>();
            retriever.setDataSource(this.timeLine.getContext(), this.timeLine.videoUri);
            int divider = this.timeLine.thumbSize;
            // Example: a frameCount of 300 and a thumbSize of 50 give ceil(6.0) = 6 thumbnails,
            // and a frameCount of 310 gives 7.
            int numThumbs = (int)Math.ceil((float)this.frameCount / (float)divider);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration metadata is in milliseconds; multiplying by 1000 gives microseconds,
            // the unit getFrameAtTime takes. Example: "12000" gives 12,000,000 µs, and with 6
            // thumbnails the interval is 2,000,000 µs, so frames are taken at 0, 2, 4, 6, 8 and 10
            // seconds. If numThumbs is 0 the division throws, and the outer catch handles it.
            long videoLengthInMs = Integer.parseInt(duration) * 1000L;
            long interval = videoLengthInMs / numThumbs;

            for(int i = 0; i < numThumbs; ++i) {
                long frameTime = interval * i;

                try {
                    Bitmap bitmap = retriever.getFrameAtTime(frameTime, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    int wh = divider;
                    // The scaled frame is kept in timeLine.bitmap. When one frame fails, that
                    // field still holds the previous bitmap, and that bitmap is stored for this
                    // index instead.
                    this.timeLine.bitmap = Bitmap.createScaledBitmap(bitmap, wh, wh, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                thumbnailList.put(i, this.timeLine.bitmap);
            }

            retriever.release();
            runnables.DispatchRunnable runnable = new runnables.DispatchRunnable(this.timeLine, 14, thumbnailList);
            background.UiThreadExecutor.handler.postDelayed(runnable, 0L);
        } catch (Throwable e) {
            try {
                retriever.release();
            } catch (IOException ignored) {
            }
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }

    }
}
