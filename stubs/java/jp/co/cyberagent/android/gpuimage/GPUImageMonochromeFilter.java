/*
 * Stand-in for GPUImage's GPUImageMonochromeFilter (the GPU renderer cannot run here): repaints the
 * picture in shades of one warm colour taken from its luminance, with a colour matrix on the CPU.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

public class GPUImageMonochromeFilter extends GPUImageColorMatrixFilter {

    private static final float[] COLOR = {0.6f, 0.45f, 0.3f};

    private float intensity = 1f;

    /** 0 leaves the picture alone, 1 is fully monochrome. */
    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    @Override
    protected ColorMatrix colorMatrix() {
        float[] target = new float[9];
        for (int row = 0; row < 3; row++) {
            // GPUImage overlays the colour, which keeps white white; this 2·lum·colour only
            // matches it below half luminance.
            float k = 2 * COLOR[row];
            target[row * 3] = 0.2125f * k;
            target[row * 3 + 1] = 0.7154f * k;
            target[row * 3 + 2] = 0.0721f * k;
        }
        return rgbMatrix(towards(target, intensity), 0, 0, 0);
    }
}
