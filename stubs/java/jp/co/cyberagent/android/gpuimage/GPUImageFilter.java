/*
 * Stand-in for GPUImage's GPUImageFilter (the GPU renderer cannot run here): the plain filter,
 * which copies the picture unchanged, and the CPU helpers the other filters share.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImageFilter {

    /** Returns a new mutable ARGB_8888 bitmap of the same size: the source with this filter's effect. */
    public Bitmap applyTo(Bitmap source) {
        Bitmap out = source.copy(Bitmap.Config.ARGB_8888, true);
        out.setDensity(source.getDensity());
        return out;
    }

    /** Changes one colour into another, pixel by pixel. */
    protected interface PixelMap {
        int map(int argb);
    }

    /** A copy of the source with every pixel passed through the map. */
    protected static Bitmap mapPixels(Bitmap source, PixelMap map) {
        int w = source.getWidth(), h = source.getHeight();
        int[] px = pixelsOf(source);
        for (int i = 0; i < px.length; i++) {
            px[i] = map.map(px[i]);
        }
        return bitmapOf(px, w, h, source);
    }

    protected static int[] pixelsOf(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        return px;
    }

    /** A new ARGB_8888 bitmap holding the pixels, with the density of the like bitmap. */
    protected static Bitmap bitmapOf(int[] px, int w, int h, Bitmap like) {
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setDensity(like.getDensity());
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    // Colour parts as floats from 0 to 1, and back.

    protected static float red(int c) {
        return ((c >> 16) & 0xff) / 255f;
    }

    protected static float green(int c) {
        return ((c >> 8) & 0xff) / 255f;
    }

    protected static float blue(int c) {
        return (c & 0xff) / 255f;
    }

    protected static float luminance(int c) {
        return 0.2125f * red(c) + 0.7154f * green(c) + 0.0721f * blue(c);
    }

    /** Packs the alpha of the colour c with the given red, green and blue, clamped to 0..1. */
    protected static int withRgb(int c, float r, float g, float b) {
        return (c & 0xff000000) | (toByte(r) << 16) | (toByte(g) << 8) | toByte(b);
    }

    protected static float mix(float a, float b, float t) {
        return a + (b - a) * t;
    }

    private static int toByte(float v) {
        return Math.round(Math.max(0f, Math.min(1f, v)) * 255f);
    }
}
