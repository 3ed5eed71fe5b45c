/*
 * Draws a shaded overlay with two handle bars and turns touches into handle moves, telling every
 * RangeSeekListener about each step. setRange places the handles and fixes maxSpan; a touch-down
 * picks the active handle, moves and lifts clamp it through move, and each phase fires
 * onSeekStart, onSeek or onSeekStop with the handle index and its percent value.
 */
package com.altador.batteryanimation.ui.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import listeners.RangeSeekListener;

/**
 * Two handles over the timeline that pick the range to keep, in percent of the video: handle 0
 * the start, handle 1 the end. The handles cannot cross, nor move further apart than the range
 * they were placed with.
 */
public class RangeSeekBarView extends View {
    public final List<RangeSeekListener> listeners = new ArrayList<>();
    /**
     * values[0] is the start and values[1] the end, in percent; move keeps the start no greater
     * than the end.
     */
    public final float[] values = {0, 100};
    public final Paint handlePaint = new Paint();
    public final Paint shadePaint = new Paint();
    public final float handleWidth;
    /**
     * Largest distance the handles may have, fixed by setRange; 100 until it is called.
     */
    public float maxSpan = 100;
    /**
     * Index of the dragged handle, chosen on ACTION_DOWN and kept for the move and lift that
     * follow.
     */
    public int active;

    public RangeSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handlePaint.setColor(Color.WHITE);
        shadePaint.setColor(0xAA000000);
        handleWidth = 12 * getResources().getDisplayMetrics().density;
    }

    /**
     * Places both handles and makes their distance the largest the range may have.
     */
    public void setRange(float start, float end) {
        values[0] = start;
        values[1] = end;
        maxSpan = end - start;
        // Every listener gets onCreate for handle 0 and then handle 1, so each learns both edges.
        for (int i = 0; i < 2; i++) {
            for (RangeSeekListener listener : listeners) {
                listener.onCreate(i, values[i]);
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Percent to pixels: with a width of 500, a value of 20 lands at x 100.
        float start = values[0] * getWidth() / 100;
        float end = values[1] * getWidth() / 100;
        canvas.drawRect(0, 0, start, getHeight(), shadePaint);
        canvas.drawRect(end, 0, getWidth(), getHeight(), shadePaint);
        // The start bar is drawn right of its edge and the end bar left of its edge, so both sit
        // inside the kept range.
        canvas.drawRect(start, 0, start + handleWidth, getHeight(), handlePaint);
        canvas.drawRect(end - handleWidth, 0, end, getHeight(), handlePaint);
    }

    /**
     * A touch takes the nearer handle; moving drags it, lifting drops it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Clamped to 0-100, so a finger past either side pins there: x 600 on a 500-wide view
        // gives 120, then 100.
        float value = Math.max(0, Math.min(100, event.getX() * 100 / getWidth()));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float toStart = Math.abs(value - values[0]);
                float toEnd = Math.abs(value - values[1]);
                // The nearer handle wins; on a tie, such as both handles at 40, a touch at 30
                // takes the start and a touch at 50 takes the end.
                active = toStart < toEnd || (toStart == toEnd && value < values[0]) ? 0 : 1;
                for (RangeSeekListener listener : listeners) {
                    listener.onSeekStart(active, values[active]);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                move(value);
                for (RangeSeekListener listener : listeners) {
                    listener.onSeek(active, values[active]);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The lift position is applied as well, so onSeekStop reports the final spot.
                move(value);
                for (RangeSeekListener listener : listeners) {
                    listener.onSeekStop(active, values[active]);
                }
                return true;
            default:
                return false;
        }
    }

    public void move(float value) {
        float other = values[1 - active];
        // The start cannot pass the end nor trail it by more than maxSpan: with the end at 60 and
        // maxSpan 30, a value of 70 gives 60 and 10 gives 30.
        values[active] = active == 0
                ? Math.max(Math.min(value, other), other - maxSpan)
                : Math.min(Math.max(value, other), other + maxSpan);
        invalidate();
    }
}
