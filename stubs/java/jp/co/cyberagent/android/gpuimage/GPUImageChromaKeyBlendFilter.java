/*
 * Stand-in for GPUImage's GPUImageChromaKeyBlendFilter (the GPU renderer cannot run here): where
 * the first picture is close to the key colour (green), the second picture shows through, with a
 * soft edge, per pixel on the CPU.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageChromaKeyBlendFilter extends GPUImageTwoInputFilter {

    private static final float KEY_R = 0f, KEY_G = 1f, KEY_B = 0f;
    private static final float THRESHOLD = 0.4f, SMOOTHING = 0.1f;

    @Override
    protected int blendPixel(int base, int overlay) {
        // Distance between the colours' chroma (the Cb and Cr of YCbCr), so brightness matters little.
        float r = red(base), g = green(base), b = blue(base);
        float dCb = (-0.169f * (r - KEY_R) - 0.331f * (g - KEY_G) + 0.5f * (b - KEY_B));
        float dCr = (0.5f * (r - KEY_R) - 0.419f * (g - KEY_G) - 0.081f * (b - KEY_B));
        float d = (float) Math.sqrt(dCb * dCb + dCr * dCr);
        // The edge ramps linearly here, where the library's shader uses smoothstep, an S-shaped
        // ramp over the same range.
        float keep = Math.max(0f, Math.min(1f, (d - THRESHOLD) / SMOOTHING));
        return withRgb(base, mix(red(overlay), r, keep), mix(green(overlay), g, keep),
                mix(blue(overlay), b, keep));
    }
}
