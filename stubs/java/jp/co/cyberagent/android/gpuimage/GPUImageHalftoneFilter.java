/*
 * Stand-in for GPUImage's GPUImageHalftoneFilter (the GPU renderer cannot run here): redraws the
 * picture as black dots on white, one dot per square cell, larger where the cell is darker,
 * computed on the CPU.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImageHalftoneFilter extends GPUImageFilter {

    private float fractionalWidthOfAPixel = 0.01f;

    /**
     * Cell size as a fraction of the picture width; cells get 2 pixels more, so they are never
     * too small for a dot.
     */
    public void setFractionalWidthOfAPixel(float fraction) {
        fractionalWidthOfAPixel = fraction;
    }

    @Override
    public Bitmap applyTo(Bitmap source) {
        int w = source.getWidth(), h = source.getHeight();
        int cell = 2 + Math.max(0, Math.round(fractionalWidthOfAPixel * w));
        int[] in = pixelsOf(source), out = new int[in.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int cx = x / cell * cell + cell / 2, cy = y / cell * cell + cell / 2;
                float darkness = 1 - luminance(in[Math.min(cy, h - 1) * w + Math.min(cx, w - 1)]);
                // A fully dark cell gets a dot that reaches its corners.
                float radius = cell * 0.71f * (float) Math.sqrt(darkness);
                float dx = x + 0.5f - cx, dy = y + 0.5f - cy;
                float v = dx * dx + dy * dy < radius * radius ? 0f : 1f;
                out[y * w + x] = withRgb(in[y * w + x], v, v, v);
            }
        }
        return bitmapOf(out, w, h, source);
    }
}
