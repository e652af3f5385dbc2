/*
 * Stand-in for GPUImage's GPUImageTwoInputFilter (the GPU renderer cannot run here): the base of
 * the blends, which combine the picture with a second bitmap scaled to its size, on the CPU.
 * Sub-classes either name an android.graphics BlendMode (the second bitmap is drawn over the
 * picture with it) or blend pixel by pixel. This plain one leaves the picture alone.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.Paint;

public class GPUImageTwoInputFilter extends GPUImageFilter {

    private Bitmap second;

    /** The second picture; without one the picture is left alone. */
    public void setBitmap(Bitmap bitmap) {
        second = bitmap;
    }

    @Override
    public Bitmap applyTo(Bitmap source) {
        Bitmap out = super.applyTo(source);
        if (second != null) {
            Bitmap overlay = second.getWidth() == out.getWidth() && second.getHeight() == out.getHeight()
                    ? second : Bitmap.createScaledBitmap(second, out.getWidth(), out.getHeight(), true);
            blend(out, overlay.copy(Bitmap.Config.ARGB_8888, false));
        }
        return out;
    }

    /** Combines the overlay (same size) into base, which is mutable. */
    protected void blend(Bitmap base, Bitmap overlay) {
        BlendMode mode = blendMode();
        if (mode != null) {
            Paint paint = new Paint();
            paint.setBlendMode(mode);
            new Canvas(base).drawBitmap(overlay, 0, 0, paint);
            return;
        }
        int w = base.getWidth(), h = base.getHeight();
        int[] px = pixelsOf(base), over = pixelsOf(overlay);
        for (int i = 0; i < px.length; i++) {
            px[i] = blendPixel(px[i], over[i]);
        }
        base.setPixels(px, 0, w, 0, 0, w, h);
    }

    /** The mode the overlay is drawn with, or null to use blendPixel. */
    protected BlendMode blendMode() {
        return null;
    }

    /** One blended pixel; the result keeps the alpha of base. */
    protected int blendPixel(int base, int overlay) {
        return base;
    }
}
