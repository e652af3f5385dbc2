/*
 * Stand-in for GPUImage's GPUImageDivideBlendFilter (the GPU renderer cannot run here): divides the
 * first picture by the second channel by channel, per pixel on the CPU.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageDivideBlendFilter extends GPUImageTwoInputFilter {

    @Override
    protected int blendPixel(int base, int overlay) {
        return withRgb(base, divide(red(base), red(overlay)), divide(green(base), green(overlay)),
                divide(blue(base), blue(overlay)));
    }

    private static float divide(float a, float b) {
        return b <= 0 ? 1f : a / b;
    }
}
