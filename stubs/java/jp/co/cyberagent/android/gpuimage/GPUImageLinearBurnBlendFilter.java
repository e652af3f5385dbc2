/*
 * Stand-in for GPUImage's GPUImageLinearBurnBlendFilter (the GPU renderer cannot run here): darkens
 * by adding the two pictures and taking away white, per pixel on the CPU.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageLinearBurnBlendFilter extends GPUImageTwoInputFilter {

    @Override
    protected int blendPixel(int base, int overlay) {
        return withRgb(base, red(base) + red(overlay) - 1, green(base) + green(overlay) - 1,
                blue(base) + blue(overlay) - 1);
    }
}
