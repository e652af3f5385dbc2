/*
 * Stand-in for GPUImage's GPUImageMultiplyBlendFilter (the GPU renderer cannot run here):
 * multiplies the two pictures channel by channel, drawn with BlendMode.MULTIPLY on the CPU.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.BlendMode;

public class GPUImageMultiplyBlendFilter extends GPUImageTwoInputFilter {

    @Override
    protected BlendMode blendMode() {
        return BlendMode.MULTIPLY;
    }
}
