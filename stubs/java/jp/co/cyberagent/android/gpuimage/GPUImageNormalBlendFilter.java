/*
 * Stand-in for GPUImage's GPUImageNormalBlendFilter (the GPU renderer cannot run here): lays the
 * second picture over the first, through its transparency, drawn with BlendMode.SRC_OVER on the
 * CPU.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.BlendMode;

public class GPUImageNormalBlendFilter extends GPUImageTwoInputFilter {

    @Override
    protected BlendMode blendMode() {
        return BlendMode.SRC_OVER;
    }
}
