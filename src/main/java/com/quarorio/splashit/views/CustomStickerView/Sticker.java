/*
 * The base for anything a StickerView shows. It owns a Matrix that maps the sticker's own box,
 * (0,0) to (width,height), into view coordinates, and draw, getMappedBounds and contains all go
 * through that matrix. Subclasses only give a size and paint at the origin. StickerView places and
 * moves a sticker by changing the matrix that getMatrix returns.
 */
package com.quarorio.splashit.views.CustomStickerView;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Something a StickerView holds: a drawable of getWidth() x getHeight() pixels that its matrix
 * places (moves and scales) on the view.
 */
public abstract class Sticker {

    private final Matrix mMatrix = new Matrix();

    public abstract Drawable getDrawable();

    public abstract int getWidth();

    public abstract int getHeight();

    /** Draws the sticker at (0,0)-(getWidth(),getHeight()); the matrix is already applied. */
    protected abstract void drawContent(Canvas canvas);

    public Matrix getMatrix() {
        // Returns the live matrix, not a copy; any change to it moves the sticker on the next
        // draw.
        return mMatrix;
    }

    public void draw(Canvas canvas) {
        // save and restore keep this sticker's matrix from affecting whatever is drawn after it.
        canvas.save();
        canvas.concat(mMatrix);
        drawContent(canvas);
        canvas.restore();
    }

    /** The sticker's box in view coordinates. */
    public RectF getMappedBounds() {
        RectF bounds = new RectF(0, 0, getWidth(), getHeight());
        // mapRect gives the axis-aligned box around the mapped corners; with only scaling and
        // translation, as StickerView uses, this is the exact outline.
        mMatrix.mapRect(bounds);
        return bounds;
    }

    /** Whether the view point x,y falls on the sticker's box. */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // A matrix with zero scale has no inverse, and such a sticker is never hit.
        if (!mMatrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        // Mapping the touch back into sticker space turns the test into a plain box check. For
        // example, with scale 0.5 at offset (100, 100), a touch at (150, 120) maps to (100, 40).
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }
}
