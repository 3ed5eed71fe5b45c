package com.altador.batteryanimation.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * Battery gauge: a circle filled with two waves up to the water level. The waves are painted once
 * into a bitmap shader; moving and stretching the shader's matrix shifts them, raises the water
 * and changes their height.
 */
public class WaveView extends View {
    /** Height of the painted waves as a share of the view's height. */
    public static final float PAINTED_AMPLITUDE = 0.05f;

    public int startColor = 0x28FFFFFF;
    public int endColor = 0x3CFFFFFF;
    public BitmapShader shader;
    public Paint strokePaint;
    public float waterLevelRatio = 0.5f;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Matrix shaderMatrix = new Matrix();
    public boolean showWave;
    public float amplitudeRatio = PAINTED_AMPLITUDE;
    public float waveShiftRatio;

    public WaveView(Context context) {
        super(context);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowWave(boolean showWave) {
        this.showWave = showWave;
        invalidate();
    }

    /** 0 is empty, 1 is full. */
    public void setWaterLevelRatio(float waterLevelRatio) {
        this.waterLevelRatio = waterLevelRatio;
        invalidate();
    }

    public void setAmplitudeRatio(float amplitudeRatio) {
        this.amplitudeRatio = amplitudeRatio;
        invalidate();
    }

    /** 0 to 1: how far, in wave lengths, the waves have moved sideways. */
    public void setWaveShiftRatio(float waveShiftRatio) {
        this.waveShiftRatio = waveShiftRatio;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        shader = null;
        buildShader();
    }

    /**
     * Paints one wave length of the back wave (startColor) and, a quarter length ahead, the front
     * wave (endColor) at half height, filled down to the bottom.
     */
    public void buildShader() {
        int width = getWidth();
        int height = getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        wavePaint.setStrokeWidth(2);
        float[] waveY = new float[width];
        for (int x = 0; x < width; x++) {
            waveY[x] = (float) (height / 2f + height * PAINTED_AMPLITUDE * Math.sin(2 * Math.PI * x / width));
        }
        wavePaint.setColor(startColor);
        for (int x = 0; x < width; x++) {
            canvas.drawLine(x, waveY[x], x, height, wavePaint);
        }
        wavePaint.setColor(endColor);
        for (int x = 0; x < width; x++) {
            canvas.drawLine(x, waveY[(x + width / 4) % width], x, height, wavePaint);
        }
        shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
        paint.setShader(shader);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        float border = strokePaint == null ? 0 : strokePaint.getStrokeWidth();
        float radius = Math.min(width, height) / 2f;
        if (showWave && shader != null) {
            shaderMatrix.setScale(1, amplitudeRatio / PAINTED_AMPLITUDE, 0, height / 2f);
            shaderMatrix.postTranslate(waveShiftRatio * width, (0.5f - waterLevelRatio) * height);
            shader.setLocalMatrix(shaderMatrix);
            canvas.drawCircle(width / 2f, height / 2f, radius - border, paint);
        }
        if (border > 0) {
            canvas.drawCircle(width / 2f, height / 2f, radius - border / 2f, strokePaint);
        }
    }
}
