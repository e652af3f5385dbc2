/*
 * Stand-in for GPUImage's GPUImageVignetteFilter (the GPU renderer cannot run here): darkens the
 * picture towards its edges by drawing a black RadialGradient over it on the CPU.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

public class GPUImageVignetteFilter extends GPUImageFilter {

    /** Distances are in picture units: the centre is (0.5, 0.5) and a corner about 0.71 away. */
    private static final float END = 0.75f;

    private float vignetteStart = 0.3f;

    /** Distance from the centre where the darkening begins; it is full black at 0.75. */
    public void setVignetteStart(float vignetteStart) {
        this.vignetteStart = vignetteStart;
    }

    @Override
    public Bitmap applyTo(Bitmap source) {
        Bitmap out = super.applyTo(source);
        float start = Math.max(0f, Math.min(vignetteStart, END - 0.01f));
        Paint paint = new Paint();
        // GPUImage eases the darkening in with smoothstep between start and end, but this ramp is
        // linear and agrees with it only at the ends and halfway.
        paint.setShader(new RadialGradient(0.5f, 0.5f, END,
                new int[]{Color.TRANSPARENT, Color.TRANSPARENT, Color.BLACK},
                new float[]{0f, start / END, 1f}, Shader.TileMode.CLAMP));
        Canvas canvas = new Canvas(out);
        canvas.scale(out.getWidth(), out.getHeight());
        canvas.drawRect(0, 0, 1, 1, paint);
        return out;
    }
}
