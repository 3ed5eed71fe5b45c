/*
 * Holds thumbnails keyed by slot index and draws each at slot times thumbSize along the top edge.
 * A width change hands the new width to a ThumbnailLoadTask on BackgroundExecutor, and
 * setThumbnails stores a set and requests a redraw.
 */
package com.altador.batteryanimation.ui.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.LongSparseArray;
import android.view.View;

import app.video.ThumbnailLoadTask;

import background.BackgroundExecutor;

import com.altador.batteryanimation.R;

/**
 * The trimmer's timeline: square thumbnails of the video, side by side across the view's width.
 */
public class TimeLineView extends View {
    public Uri videoUri;
    public int thumbSize;
    public Bitmap bitmap;
    public LongSparseArray<Bitmap> thumbnails;

    public TimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Slot width equals the frame height dimension.
        thumbSize = getResources().getDimensionPixelSize(R.dimen.trimmer_frame_height);
    }

    /**
     * Loads as many thumbnails as fit the new width, off the UI thread.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // Height-only changes keep the current thumbnails.
        if (w != oldW) {
            BackgroundExecutor.execute(new ThumbnailLoadTask(this, w));
        }
    }

    public void setThumbnails(LongSparseArray<Bitmap> thumbnails) {
        this.thumbnails = thumbnails;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until a set has been stored.
        if (thumbnails == null) {
            return;
        }
        for (int i = 0; i < thumbnails.size(); i++) {
            Bitmap thumbnail = thumbnails.valueAt(i);
            if (thumbnail != null) {
                // With thumbSize 60, key 3 is drawn at x 180; a null entry leaves its slot empty.
                canvas.drawBitmap(thumbnail, thumbnails.keyAt(i) * thumbSize, 0, null);
            }
        }
    }
}
