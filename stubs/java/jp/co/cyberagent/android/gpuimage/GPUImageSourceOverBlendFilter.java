/*
 * Stand-in for GPUImage's GPUImageSourceOverBlendFilter (the GPU renderer cannot run here): lays
 * the second picture over the first where the second is opaque, drawn with BlendMode.SRC_OVER on
 * the CPU.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.BlendMode;

public class GPUImageSourceOverBlendFilter extends GPUImageTwoInputFilter {

    @Override
    protected BlendMode blendMode() {
        return BlendMode.SRC_OVER;
    }
}
