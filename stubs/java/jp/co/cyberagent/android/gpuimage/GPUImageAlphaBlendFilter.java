/*
 * Stand-in for GPUImage's GPUImageAlphaBlendFilter (the GPU renderer cannot run here): lays the
 * second picture over the first through its transparency, at an adjustable opacity, on the CPU.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.BlendMode;

public class GPUImageAlphaBlendFilter extends GPUImageMixBlendFilter {

    @Override
    protected BlendMode blendMode() {
        return BlendMode.SRC_OVER;
    }
}
