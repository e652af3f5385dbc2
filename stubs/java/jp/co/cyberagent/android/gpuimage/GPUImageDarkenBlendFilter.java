/*
 * Stand-in for GPUImage's GPUImageDarkenBlendFilter (the GPU renderer cannot run here): keeps the
 * darker of the two pictures channel by channel, drawn with BlendMode.DARKEN on the CPU.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.BlendMode;

public class GPUImageDarkenBlendFilter extends GPUImageTwoInputFilter {

    @Override
    protected BlendMode blendMode() {
        return BlendMode.DARKEN;
    }
}
