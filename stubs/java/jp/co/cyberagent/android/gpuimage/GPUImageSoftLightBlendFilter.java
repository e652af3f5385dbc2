/*
 * Stand-in for GPUImage's GPUImageSoftLightBlendFilter (the GPU renderer cannot run here): gently
 * darkens or lightens the first picture by the second, drawn with BlendMode.SOFT_LIGHT on the CPU.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.BlendMode;

public class GPUImageSoftLightBlendFilter extends GPUImageTwoInputFilter {

    @Override
    protected BlendMode blendMode() {
        return BlendMode.SOFT_LIGHT;
    }
}
