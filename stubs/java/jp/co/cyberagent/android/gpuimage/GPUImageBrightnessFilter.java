/*
 * Stand-in for GPUImage's GPUImageBrightnessFilter (the GPU renderer cannot run here): adds the
 * same amount to red, green and blue with a colour matrix on the CPU.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

public class GPUImageBrightnessFilter extends GPUImageColorMatrixFilter {

    private float brightness = 0f;

    /** -1 is black, 0 leaves the picture alone, 1 is white. */
    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    @Override
    protected ColorMatrix colorMatrix() {
        return rgbMatrix(new float[]{1, 0, 0, 0, 1, 0, 0, 0, 1}, brightness, brightness, brightness);
    }
}
