/*
 * Stand-in for GPUImage's GPUImageExclusionBlendFilter (the GPU renderer cannot run here): a softer
 * difference of the two pictures, drawn with BlendMode.EXCLUSION on the CPU.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.BlendMode;

public class GPUImageExclusionBlendFilter extends GPUImageTwoInputFilter {

    @Override
    protected BlendMode blendMode() {
        return BlendMode.EXCLUSION;
    }
}
