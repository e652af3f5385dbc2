/*
 * Stand-in for GPUImage's GPUImagePosterizeFilter (the GPU renderer cannot run here): rounds each
 * colour channel to a few levels, per pixel on the CPU.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImagePosterizeFilter extends GPUImageFilter {

    private int colorLevels = 10;

    /** Steps per channel above black; 1 leaves only full-on or full-off channels. */
    public void setColorLevels(int colorLevels) {
        // GPUImage takes the count as given, but here a count of zero or less becomes 1.
        this.colorLevels = Math.max(1, colorLevels);
    }

    @Override
    public Bitmap applyTo(Bitmap source) {
        final float n = colorLevels;
        return mapPixels(source, c -> withRgb(c,
                Math.round(red(c) * n) / n, Math.round(green(c) * n) / n, Math.round(blue(c) * n) / n));
    }
}
