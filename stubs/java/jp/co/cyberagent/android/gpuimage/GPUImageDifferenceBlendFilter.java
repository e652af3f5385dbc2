/*
 * Stand-in for GPUImage's GPUImageDifferenceBlendFilter (the GPU renderer cannot run here): takes
 * the difference of the two pictures channel by channel, drawn with BlendMode.DIFFERENCE on the
 * CPU.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.BlendMode;

public class GPUImageDifferenceBlendFilter extends GPUImageTwoInputFilter {

    @Override
    protected BlendMode blendMode() {
        return BlendMode.DIFFERENCE;
    }
}
