/*
 * Stand-in for GPUImage's GPUImageColorMatrixFilter (the GPU renderer cannot run here): the base of
 * the filters whose effect is a colour matrix; it draws the picture through a
 * ColorMatrixColorFilter on the CPU. Sub-classes give the matrix.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public class GPUImageColorMatrixFilter extends GPUImageFilter {

    /** The matrix for the current settings; identity here. */
    protected ColorMatrix colorMatrix() {
        // The library's filter takes a 4x4 matrix with no offsets through setColorMatrix, plus an
        // intensity blend; neither exists here.
        return new ColorMatrix();
    }

    @Override
    public Bitmap applyTo(Bitmap source) {
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        out.setDensity(source.getDensity());
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix()));
        new Canvas(out).drawBitmap(source, 0, 0, paint);
        return out;
    }

    /**
     * A matrix from 3x3 red/green/blue rows and per-channel offsets in 0..1 units, leaving alpha
     * alone.
     */
    protected static ColorMatrix rgbMatrix(float[] m, float offsetR, float offsetG, float offsetB) {
        return new ColorMatrix(new float[]{
                m[0], m[1], m[2], 0, offsetR * 255,
                m[3], m[4], m[5], 0, offsetG * 255,
                m[6], m[7], m[8], 0, offsetB * 255,
                0, 0, 0, 1, 0});
    }

    /** Each entry of the identity moved towards the target matrix by t (t above 1 goes further). */
    protected static float[] towards(float[] target, float t) {
        float[] m = new float[9];
        for (int i = 0; i < 9; i++) {
            float identity = i % 4 == 0 ? 1 : 0;
            m[i] = identity + (target[i] - identity) * t;
        }
        return m;
    }
}
