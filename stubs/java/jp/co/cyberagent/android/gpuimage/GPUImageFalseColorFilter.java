/*
 * Stand-in for GPUImage's GPUImageFalseColorFilter (the GPU renderer cannot run here): repaints the
 * picture with a dark blue to red scale that follows its luminance, with a colour matrix on the
 * CPU.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

public class GPUImageFalseColorFilter extends GPUImageColorMatrixFilter {

    /**
     * These colours are fixed in this stub; the library's filter sets them through setFirstColor
     * and setSecondColor.
     */
    private static final float[] DARK = {0f, 0f, 0.5f};
    private static final float[] BRIGHT = {1f, 0f, 0f};

    @Override
    protected ColorMatrix colorMatrix() {
        float[] m = new float[9];
        for (int row = 0; row < 3; row++) {
            float span = BRIGHT[row] - DARK[row];
            m[row * 3] = 0.2125f * span;
            m[row * 3 + 1] = 0.7154f * span;
            m[row * 3 + 2] = 0.0721f * span;
        }
        return rgbMatrix(m, DARK[0], DARK[1], DARK[2]);
    }
}
