/*
 * Stand-in for GPUImage's GPUImageScreenBlendFilter (the GPU renderer cannot run here): brightens
 * by inverting, multiplying and inverting the two pictures, drawn with BlendMode.SCREEN on the CPU.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.BlendMode;

public class GPUImageScreenBlendFilter extends GPUImageTwoInputFilter {

    @Override
    protected BlendMode blendMode() {
        return BlendMode.SCREEN;
    }
}
