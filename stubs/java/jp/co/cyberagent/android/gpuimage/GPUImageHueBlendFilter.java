/*
 * Stand-in for GPUImage's GPUImageHueBlendFilter (the GPU renderer cannot run here): gives the
 * first picture the hue of the second, drawn with BlendMode.HUE on the CPU.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.BlendMode;

public class GPUImageHueBlendFilter extends GPUImageTwoInputFilter {

    @Override
    protected BlendMode blendMode() {
        return BlendMode.HUE;
    }
}
