/*
 * Draws a white face on every pass: an outline circle, twelve ticks, and hour, minute and second
 * hands from the current Calendar time, then asks for another draw a second later so it keeps
 * ticking. All strokes share one paint, whose width is reset before each hand.
 */
package com.altador.batteryanimation.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Calendar;

/**
 * Clock face with hour, minute and second hands at the current time, redrawn every second.
 */
public class AnalogClock extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AnalogClock(Context context) {
        super(context);
    }

    public AnalogClock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Taken from the smaller side so the face fits a view that is not square.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(radius / 30);
        canvas.drawCircle(cx, cy, radius * 0.95f, paint);
        // One tick every 30 degrees, between 80% and 90% of the radius.
        for (int hour = 0; hour < 12; hour++) {
            drawLine(canvas, cx, cy, hour * 30, radius * 0.8f, radius * 0.9f);
        }
        Calendar now = Calendar.getInstance();
        float seconds = now.get(Calendar.SECOND);
        float minutes = now.get(Calendar.MINUTE) + seconds / 60;
        // HOUR runs 0-11, so 30 degrees per hour spans the dial once; at 3:30:00 minutes is 30 and
        // hours 3.5, giving 105 degrees.
        float hours = now.get(Calendar.HOUR) + minutes / 60;
        paint.setStrokeWidth(radius / 12);
        drawLine(canvas, cx, cy, hours * 30, 0, radius * 0.5f);
        paint.setStrokeWidth(radius / 20);
        drawLine(canvas, cx, cy, minutes * 6, 0, radius * 0.75f);
        paint.setStrokeWidth(radius / 40);
        drawLine(canvas, cx, cy, seconds * 6, 0, radius * 0.85f);
        // Requested inside onDraw, so each drawn frame schedules the next.
        postInvalidateDelayed(1000);
    }

    /** A line along the given clockwise angle from 12 o'clock, between two distances from the centre. */
    public void drawLine(Canvas canvas, float cx, float cy, float degrees, float from, float to) {
        double angle = Math.toRadians(degrees);
        float sin = (float) Math.sin(angle);
        float cos = (float) Math.cos(angle);
        // Screen y grows downward, hence minus cos: 0 degrees points straight up, 90 degrees to
        // the right.
        canvas.drawLine(cx + sin * from, cy - cos * from, cx + sin * to, cy - cos * to, paint);
    }
}
