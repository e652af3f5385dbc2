/*
 * Stand-in for GPUImage (the GPU renderer cannot run here): holds one picture, a filter and a
 * rotation with flips, and computes the filtered picture on the CPU when it is asked for.
 */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * The constructor makes no GPU check in this stub, unlike the library's GPUImage, which throws
 * IllegalStateException when the device lacks OpenGL ES 2.0.
 */
public class GPUImage {

    private Bitmap image;
    private GPUImageFilter filter;
    private Rotation rotation = Rotation.NORMAL;
    private boolean flipHorizontal;
    private boolean flipVertical;

    /** The context is not needed on the CPU. */
    public GPUImage(Context context) {
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    /** A null filter means no filter: the picture is only rotated and flipped. */
    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    /** The picture is turned clockwise first, then mirrored left-right and/or upside down. */
    public void setRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        this.rotation = rotation == null ? Rotation.NORMAL : rotation;
        this.flipHorizontal = flipHorizontal;
        this.flipVertical = flipVertical;
    }

    /** Nothing to do: the work happens in getBitmapWithFilterApplied. */
    public void requestRender() {
    }

    /**
     * Returns a new ARGB_8888 bitmap: the image turned and flipped as set, with the filter
     * applied. Returns null when no image has been set. The image itself is not changed.
     */
    public Bitmap getBitmapWithFilterApplied() {
        if (image == null) {
            return null;
        }
        Bitmap oriented = orient(image);
        return filter == null ? oriented : filter.applyTo(oriented);
    }

    private Bitmap orient(Bitmap source) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation.ordinal() * 90);
        matrix.postScale(flipHorizontal ? -1 : 1, flipVertical ? -1 : 1);
        RectF bounds = new RectF(0, 0, source.getWidth(), source.getHeight());
        matrix.mapRect(bounds);
        matrix.postTranslate(-bounds.left, -bounds.top);
        Bitmap out = Bitmap.createBitmap(Math.round(bounds.width()), Math.round(bounds.height()),
                Bitmap.Config.ARGB_8888);
        out.setDensity(source.getDensity());
        new Canvas(out).drawBitmap(source, matrix, null);
        return out;
    }
}
