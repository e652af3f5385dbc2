/*
 * Stand-in for GPUImage's GPUImageDissolveBlendFilter (the GPU renderer cannot run here): cross-
 * fades from the first picture to the second by the mix amount, on the CPU.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.BlendMode;

public class GPUImageDissolveBlendFilter extends GPUImageMixBlendFilter {

    @Override
    protected BlendMode blendMode() {
        return BlendMode.SRC;
    }
}
