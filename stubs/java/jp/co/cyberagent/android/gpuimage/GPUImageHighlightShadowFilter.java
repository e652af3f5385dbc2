/*
 * Stand-in for GPUImage's GPUImageHighlightShadowFilter (the GPU renderer cannot run here): lifts
 * the dark tones and/or pulls down the bright tones, weighted by luminance, per pixel on the CPU.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImageHighlightShadowFilter extends GPUImageFilter {

    private float shadows = 0f;
    private float highlights = 1f;

    /** 0 leaves the dark tones alone, up to 1 lightens them. */
    public void setShadows(float shadows) {
        this.shadows = shadows;
    }

    /** 1 leaves the bright tones alone, down to 0 darkens them. */
    public void setHighlights(float highlights) {
        this.highlights = highlights;
    }

    @Override
    public Bitmap applyTo(Bitmap source) {
        return mapPixels(source, c -> {
            float l = luminance(c);
            // This is a simpler curve than the library's shader, which rescales the colour to a
            // new luminance built from pow-based shadow and highlight terms.
            float shift = 0.5f * shadows * (1 - l) * (1 - l) - 0.5f * (1 - highlights) * l * l;
            return withRgb(c, red(c) + shift, green(c) + shift, blue(c) + shift);
        });
    }
}
