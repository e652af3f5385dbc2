/*
 * Stand-in for GPUImage's GPUImageColorBurnBlendFilter (the GPU renderer cannot run here): darkens
 * the first picture by the second, raising contrast, drawn with BlendMode.COLOR_BURN on the CPU.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.BlendMode;

public class GPUImageColorBurnBlendFilter extends GPUImageTwoInputFilter {

    @Override
    protected BlendMode blendMode() {
        return BlendMode.COLOR_BURN;
    }
}
