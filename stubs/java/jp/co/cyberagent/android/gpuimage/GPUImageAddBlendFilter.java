/*
 * Stand-in for GPUImage's GPUImageAddBlendFilter (the GPU renderer cannot run here): adds the two
 * pictures channel by channel, drawn with BlendMode.PLUS on the CPU.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.BlendMode;

public class GPUImageAddBlendFilter extends GPUImageTwoInputFilter {

    @Override
    protected BlendMode blendMode() {
        return BlendMode.PLUS;
    }
}
