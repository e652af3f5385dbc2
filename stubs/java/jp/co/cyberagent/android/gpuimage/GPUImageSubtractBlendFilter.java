/*
 * Stand-in for GPUImage's GPUImageSubtractBlendFilter (the GPU renderer cannot run here): takes the
 * second picture away from the first channel by channel, per pixel on the CPU.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSubtractBlendFilter extends GPUImageTwoInputFilter {

    @Override
    protected int blendPixel(int base, int overlay) {
        return withRgb(base, red(base) - red(overlay), green(base) - green(overlay),
                blue(base) - blue(overlay));
    }
}
