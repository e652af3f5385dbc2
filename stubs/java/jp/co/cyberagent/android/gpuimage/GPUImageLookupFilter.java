/*
 * Stand-in for GPUImage's GPUImageLookupFilter (the GPU renderer cannot run here): recolours the
 * picture through a 512x512 colour lookup image (8x8 tiles of 64x64, blue picks the tile, red the
 * column, green the row), per pixel on the CPU.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImageLookupFilter extends GPUImageFilter {

    private Bitmap lookup;
    private float intensity = 1f;

    /** The lookup image; without one the picture is left alone. */
    public void setBitmap(Bitmap bitmap) {
        lookup = bitmap;
    }

    /** 0 leaves the picture alone, 1 is the full lookup. */
    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    @Override
    public Bitmap applyTo(Bitmap source) {
        if (lookup == null) {
            return super.applyTo(source);
        }
        final int[] table = pixelsOf(lookup.getWidth() == 512 && lookup.getHeight() == 512
                ? lookup : Bitmap.createScaledBitmap(lookup, 512, 512, true));
        return mapPixels(source, c -> {
            float b = blue(c) * 63;
            int b0 = (int) b, b1 = Math.min(63, b0 + 1);
            // Red and green are rounded to one of 64 cells here, whereas GPUImage samples its
            // lookup texture linearly between cells, so smooth gradients can show steps.
            int x = Math.round(red(c) * 63), y = Math.round(green(c) * 63);
            int c0 = table[(b0 / 8 * 64 + y) * 512 + b0 % 8 * 64 + x];
            int c1 = table[(b1 / 8 * 64 + y) * 512 + b1 % 8 * 64 + x];
            float t = b - b0;
            return withRgb(c,
                    mix(red(c), mix(red(c0), red(c1), t), intensity),
                    mix(green(c), mix(green(c0), green(c1), t), intensity),
                    mix(blue(c), mix(blue(c0), blue(c1), t), intensity));
        });
    }
}
