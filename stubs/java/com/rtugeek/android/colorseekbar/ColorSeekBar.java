/*
 * Stand-in for the ColorSeekBar library widget: a bar of colours from black through the hues to
 * white; a touch on it picks the colour under the finger and tells the OnColorChangeListener.
 */
package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws a gradient bar running from black through six hues to white, and picks a colour by
 * blending linearly between the two nearest of its eight stops. A touch sets the 0..1 position,
 * redraws the bar, and reports to the listener a 0..100 bar position, a fixed alpha of 255 and the
 * colour. getColor ignores its withAlpha flag.
 */
public class ColorSeekBar extends View {

    private static final int[] COLORS = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN,
            Color.BLUE, Color.MAGENTA, Color.WHITE};

    private final Paint paint = new Paint();
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorChangeListener listener;
    /** Where the picked colour lies along the bar, 0..1. */
    private float position = 0f;

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setStrokeWidth(3);
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    public int getColor() {
        return colorAt(position);
    }

    /** This bar has no alpha bar, so the colour is opaque with or without alpha. */
    public int getColor(boolean withAlpha) {
        return colorAt(position);
    }

    private static int colorAt(float position) {
        float scaled = Math.max(0f, Math.min(1f, position)) * (COLORS.length - 1);
        int i = Math.min((int) scaled, COLORS.length - 2);
        float t = scaled - i;
        int a = COLORS[i], b = COLORS[i + 1];
        return Color.rgb(Math.round(Color.red(a) + (Color.red(b) - Color.red(a)) * t),
                Math.round(Color.green(a) + (Color.green(b) - Color.green(a)) * t),
                Math.round(Color.blue(a) + (Color.blue(b) - Color.blue(a)) * t));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        paint.setShader(new LinearGradient(0, 0, w, 0, COLORS, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        float x = position * getWidth();
        thumbPaint.setColor(position < 0.5f ? Color.WHITE : Color.BLACK);
        canvas.drawRect(x - 4, 1, x + 4, getHeight() - 1, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWidth() == 0) return false;
        position = Math.max(0f, Math.min(1f, event.getX() / getWidth()));
        invalidate();
        if (listener != null) {
            int bar = Math.round(position * 100);
            listener.onColorChangeListener(bar, 255, getColor());
        }
        return true;
    }

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }
}
