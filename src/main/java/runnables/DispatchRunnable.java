package runnables;

import android.graphics.Bitmap;
import android.util.LongSparseArray;

import com.altador.batteryanimation.ui.video.TimeLineView;

/**
 * Delivers a background result on the UI thread: kind 14 (the only one) hands the loaded
 * thumbnails to their timeline.
 */
public final class DispatchRunnable implements Runnable {
    public final TimeLineView target;
    public final int kind;
    public final LongSparseArray<Bitmap> data;

    public DispatchRunnable(TimeLineView target, int kind, LongSparseArray<Bitmap> data) {
        this.target = target;
        this.kind = kind;
        this.data = data;
    }

    @Override
    public void run() {
        target.setThumbnails(data);
    }
}
