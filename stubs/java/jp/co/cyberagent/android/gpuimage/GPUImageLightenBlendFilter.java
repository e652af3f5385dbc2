/*
 * Stand-in for GPUImage's GPUImageLightenBlendFilter (the GPU renderer cannot run here): keeps the
 * lighter of the two pictures channel by channel, drawn with BlendMode.LIGHTEN on the CPU.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.BlendMode;

public class GPUImageLightenBlendFilter extends GPUImageTwoInputFilter {

    @Override
    protected BlendMode blendMode() {
        return BlendMode.LIGHTEN;
    }
}
