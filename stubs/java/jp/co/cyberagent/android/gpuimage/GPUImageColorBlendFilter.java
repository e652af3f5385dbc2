/*
 * Stand-in for GPUImage's GPUImageColorBlendFilter (the GPU renderer cannot run here): gives the
 * first picture the hue and saturation of the second, drawn with BlendMode.COLOR on the CPU.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.BlendMode;

public class GPUImageColorBlendFilter extends GPUImageTwoInputFilter {

    @Override
    protected BlendMode blendMode() {
        return BlendMode.COLOR;
    }
}
