/*
 * Stand-in for GPUImage's GPUImageSaturationFilter (the GPU renderer cannot run here): moves the
 * colours away from or towards grey with a colour matrix on the CPU.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

public class GPUImageSaturationFilter extends GPUImageColorMatrixFilter {

    private float saturation = 1f;

    /** 1 leaves the picture alone, 0 is grey, above 1 gives stronger colours. */
    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    @Override
    protected ColorMatrix colorMatrix() {
        ColorMatrix m = new ColorMatrix();
        m.setSaturation(saturation);
        return m;
    }
}
