/*
 * Stand-in for GPUImage's GPUImageColorDodgeBlendFilter (the GPU renderer cannot run here):
 * brightens the first picture by the second, lowering contrast, drawn with BlendMode.COLOR_DODGE on
 * the CPU.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.BlendMode;

public class GPUImageColorDodgeBlendFilter extends GPUImageTwoInputFilter {

    @Override
    protected BlendMode blendMode() {
        return BlendMode.COLOR_DODGE;
    }
}
