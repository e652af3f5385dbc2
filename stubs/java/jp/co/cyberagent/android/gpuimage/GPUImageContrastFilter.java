/*
 * Stand-in for GPUImage's GPUImageContrastFilter (the GPU renderer cannot run here): stretches or
 * squeezes the colours around mid grey with a colour matrix on the CPU.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

public class GPUImageContrastFilter extends GPUImageColorMatrixFilter {

    /**
     * The default is 1 here; the library's filter defaults to 1.2.
     */
    private float contrast = 1f;

    /** 1 leaves the picture alone, 0 makes it flat grey, above 1 adds contrast. */
    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    @Override
    protected ColorMatrix colorMatrix() {
        float k = contrast, offset = 0.5f * (1 - k);
        return rgbMatrix(new float[]{k, 0, 0, 0, k, 0, 0, 0, k}, offset, offset, offset);
    }
}
