/*
 * Stand-in for GPUImage's GPUImageGrayscaleFilter (the GPU renderer cannot run here): turns the
 * picture grey (equal red, green and blue from the luminance) with a colour matrix on the CPU.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

public class GPUImageGrayscaleFilter extends GPUImageColorMatrixFilter {

    @Override
    protected ColorMatrix colorMatrix() {
        ColorMatrix m = new ColorMatrix();
        m.setSaturation(0);
        return m;
    }
}
