/*
 * Stand-in for GPUImage's GPUImageOverlayBlendFilter (the GPU renderer cannot run here): multiplies
 * or screens by the first picture's lightness, drawn with BlendMode.OVERLAY on the CPU.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.BlendMode;

public class GPUImageOverlayBlendFilter extends GPUImageTwoInputFilter {

    @Override
    protected BlendMode blendMode() {
        return BlendMode.OVERLAY;
    }
}
