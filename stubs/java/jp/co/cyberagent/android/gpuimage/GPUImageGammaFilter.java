/*
 * Stand-in for GPUImage's GPUImageGammaFilter (the GPU renderer cannot run here): raises each
 * colour channel to a power, per pixel through a 256-entry table on the CPU.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImageGammaFilter extends GPUImageFilter {

    /**
     * The default is 1 here; the library's filter defaults to 1.2.
     */
    private float gamma = 1f;

    /** Exponent: 1 leaves the picture alone, below 1 lightens, above 1 darkens. */
    public void setGamma(float gamma) {
        this.gamma = gamma;
    }

    @Override
    public Bitmap applyTo(Bitmap source) {
        final float[] table = new float[256];
        for (int i = 0; i < 256; i++) {
            table[i] = (float) Math.pow(i / 255f, gamma);
        }
        return mapPixels(source,
                c -> withRgb(c, table[(c >> 16) & 0xff], table[(c >> 8) & 0xff], table[c & 0xff]));
    }
}
