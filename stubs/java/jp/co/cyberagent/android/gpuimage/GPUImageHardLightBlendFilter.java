/*
 * Stand-in for GPUImage's GPUImageHardLightBlendFilter (the GPU renderer cannot run here):
 * multiplies or screens by the second picture depending on its lightness, drawn with
 * BlendMode.HARD_LIGHT on the CPU.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.BlendMode;

public class GPUImageHardLightBlendFilter extends GPUImageTwoInputFilter {

    @Override
    protected BlendMode blendMode() {
        return BlendMode.HARD_LIGHT;
    }
}
