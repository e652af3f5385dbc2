/*
 * Stand-in for GPUImage's GPUImageSepiaFilter (the GPU renderer cannot run here): tints the
 * picture brown like an old photograph with a colour matrix on the CPU.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

public class GPUImageSepiaFilter extends GPUImageColorMatrixFilter {

    /**
     * GPUImage's matrix is dimmer (red row 0.3588, 0.7044, 0.1368), so this output comes out
     * brighter.
     */
    private static final float[] SEPIA = {
            0.393f, 0.769f, 0.189f,
            0.349f, 0.686f, 0.168f,
            0.272f, 0.534f, 0.131f};

    private float intensity = 1f;

    /** 0 leaves the picture alone, 1 is full sepia, above 1 goes further. */
    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    @Override
    protected ColorMatrix colorMatrix() {
        return rgbMatrix(towards(SEPIA, intensity), 0, 0, 0);
    }
}
