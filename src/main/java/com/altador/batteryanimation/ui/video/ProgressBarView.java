package com.altador.batteryanimation.ui.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import listeners.ProgressListener;
import listeners.RangeSeekListener;

/**
 * A line under the timeline: the chosen range in grey, the part of it played so far in colour.
 * Positions are in percent of the video.
 */
public class ProgressBarView extends View implements ProgressListener, RangeSeekListener {
    public final Paint rangePaint = new Paint();
    public final Paint progressPaint = new Paint();
    public float start;
    public float end = 100;
    public float progress;

    public ProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rangePaint.setColor(Color.GRAY);
        progressPaint.setColor(0xFFFF9800);
    }

    @Override
    public void onProgressUpdate(float percent, int position) {
        progress = percent;
        invalidate();
    }

    @Override
    public void onCreate(int type, float value) {
        setEdge(type, value);
    }

    @Override
    public void onSeek(int type, float value) {
        setEdge(type, value);
    }

    @Override
    public void onSeekStart(int type, float value) {
        setEdge(type, value);
    }

    @Override
    public void onSeekStop(int type, float value) {
        setEdge(type, value);
    }

    /**
     * Moves one end of the range and clears the progress back to its start.
     */
    public void setEdge(int type, float value) {
        if (type == 0) {
            start = value;
        } else {
            end = value;
        }
        progress = start;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float scale = getWidth() / 100f;
        canvas.drawRect(start * scale, 0, end * scale, getHeight(), rangePaint);
        canvas.drawRect(start * scale, 0, Math.max(start, progress) * scale, getHeight(), progressPaint);
    }
}
