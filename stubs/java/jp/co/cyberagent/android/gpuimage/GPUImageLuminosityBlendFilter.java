/*
 * Stand-in for GPUImage's GPUImageLuminosityBlendFilter (the GPU renderer cannot run here): gives
 * the first picture the luminosity of the second, drawn with BlendMode.LUMINOSITY on the CPU.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.BlendMode;

public class GPUImageLuminosityBlendFilter extends GPUImageTwoInputFilter {

    @Override
    protected BlendMode blendMode() {
        return BlendMode.LUMINOSITY;
    }
}
