/*
 * Stand-in for GPUImage's GPUImageSketchFilter (the GPU renderer cannot run here): draws the edges
 * of the grey picture as dark lines on white, with a 3x3 edge-finding convolution on the CPU.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImageSketchFilter extends GPUImage3x3ConvolutionFilter {

    @Override
    protected float[] kernel() {
        // GPUImage finds edges with two Sobel kernels, not this one Laplacian, so its lines
        // differ.
        return new float[]{1, 1, 1, 1, -8, 1, 1, 1, 1};
    }

    @Override
    protected float finish(float value) {
        return 1 - Math.abs(value);
    }

    @Override
    public Bitmap applyTo(Bitmap source) {
        return super.applyTo(new GPUImageGrayscaleFilter().applyTo(source));
    }
}
