/*
 * Stand-in for GPUImage's GPUImageSaturationBlendFilter (the GPU renderer cannot run here): gives
 * the first picture the saturation of the second, drawn with BlendMode.SATURATION on the CPU.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.BlendMode;

public class GPUImageSaturationBlendFilter extends GPUImageTwoInputFilter {

    @Override
    protected BlendMode blendMode() {
        return BlendMode.SATURATION;
    }
}
