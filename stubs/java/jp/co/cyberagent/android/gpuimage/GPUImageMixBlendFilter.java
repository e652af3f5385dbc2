/*
 * Stand-in for GPUImage's GPUImageMixBlendFilter (the GPU renderer cannot run here): a blend whose
 * result is faded into the untouched picture by a mix amount, on the CPU.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class GPUImageMixBlendFilter extends GPUImageTwoInputFilter {

    private float mix = 0.5f;

    /** 0 keeps the picture, 1 is the full blend. */
    public void setMix(float mix) {
        this.mix = mix;
    }

    @Override
    protected void blend(Bitmap base, Bitmap overlay) {
        Bitmap original = base.copy(Bitmap.Config.ARGB_8888, false);
        super.blend(base, overlay);
        // Laying the original back over the blend with opacity 1 - mix fades between the two.
        Paint paint = new Paint();
        paint.setAlpha(Math.round((1 - Math.max(0f, Math.min(1f, mix))) * 255));
        new Canvas(base).drawBitmap(original, 0, 0, paint);
    }
}
