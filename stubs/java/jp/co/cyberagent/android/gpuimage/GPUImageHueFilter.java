/*
 * Stand-in for GPUImage's GPUImageHueFilter (the GPU renderer cannot run here): turns every colour
 * round the colour wheel by an angle, with a hue-rotation colour matrix on the CPU.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

public class GPUImageHueFilter extends GPUImageColorMatrixFilter {

    /**
     * The default is 0 here, which leaves the picture alone; the library's filter defaults to 90
     * degrees.
     */
    private float hue = 0f;

    /** Angle in degrees; 0 and 360 leave the picture alone. */
    public void setHue(float hue) {
        this.hue = hue;
    }

    @Override
    protected ColorMatrix colorMatrix() {
        double a = Math.toRadians(hue);
        float c = (float) Math.cos(a), s = (float) Math.sin(a);
        // Rotation about the grey axis, keeping the luminance (weights 0.213, 0.715, 0.072).
        return rgbMatrix(new float[]{
                0.213f + c * 0.787f - s * 0.213f, 0.715f - c * 0.715f - s * 0.715f, 0.072f - c * 0.072f + s * 0.928f,
                0.213f - c * 0.213f + s * 0.143f, 0.715f + c * 0.285f + s * 0.140f, 0.072f - c * 0.072f - s * 0.283f,
                0.213f - c * 0.213f - s * 0.787f, 0.715f - c * 0.715f + s * 0.715f, 0.072f + c * 0.928f + s * 0.072f},
                0, 0, 0);
    }
}
