/*
 * Stand-in for GPUImage's GPUImageColorBalanceFilter (the GPU renderer cannot run here): shifts the
 * red, green and blue of the mid tones (most at mid grey, none at black or white), per pixel on
 * the CPU.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImageColorBalanceFilter extends GPUImageFilter {

    /**
     * This stub shifts only the mid tones; the library's filter also shifts shadows and highlights
     * and can preserve luminosity.
     */
    private float[] midtones = {0f, 0f, 0f};

    /** Red, green and blue shifts from -1 to 1; all 0 leaves the picture alone. */
    public void setMidtones(float[] midtones) {
        this.midtones = midtones.clone();
    }

    @Override
    public Bitmap applyTo(Bitmap source) {
        final float[] m = midtones;
        return mapPixels(source, c -> {
            // The weight is 0 at black and white and 0.25 at mid grey.
            float l = luminance(c), weight = l * (1 - l);
            return withRgb(c, red(c) + m[0] * weight, green(c) + m[1] * weight, blue(c) + m[2] * weight);
        });
    }
}
