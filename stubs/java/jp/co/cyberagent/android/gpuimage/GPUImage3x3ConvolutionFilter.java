/*
 * Stand-in for GPUImage's GPUImage3x3ConvolutionFilter (the GPU renderer cannot run here): the base
 * of the filters that weigh each pixel with its eight neighbours, computed on the CPU. Sub-classes
 * give the 3x3 kernel, row by row.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImage3x3ConvolutionFilter extends GPUImageFilter {

    /** The kernel for the current settings; identity here. */
    protected float[] kernel() {
        return new float[]{0, 0, 0, 0, 1, 0, 0, 0, 0};
    }

    /** Last step for each weighted channel sum, before clamping to 0..1. */
    protected float finish(float value) {
        return value;
    }

    @Override
    public Bitmap applyTo(Bitmap source) {
        int w = source.getWidth(), h = source.getHeight();
        float[] k = kernel();
        int[] in = pixelsOf(source), out = new int[in.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float r = 0, g = 0, b = 0;
                for (int i = 0; i < 9; i++) {
                    // Pixels past the border repeat the edge.
                    int nx = Math.max(0, Math.min(w - 1, x + i % 3 - 1));
                    int ny = Math.max(0, Math.min(h - 1, y + i / 3 - 1));
                    int c = in[ny * w + nx];
                    r += k[i] * red(c);
                    g += k[i] * green(c);
                    b += k[i] * blue(c);
                }
                out[y * w + x] = withRgb(in[y * w + x], finish(r), finish(g), finish(b));
            }
        }
        return bitmapOf(out, w, h, source);
    }
}
