/*
 * Wraps a Drawable as a Sticker. getWidth and getHeight give the box that StickerView places,
 * hit-tests and frames, and drawContent stretches the drawable over exactly that box in the
 * sticker's own coordinates.
 */
package com.quarorio.splashit.views.CustomStickerView;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * A sticker showing a drawable at its intrinsic size, or 200 x 200 pixels for a drawable that has
 * none. The drawable's own alpha decides how opaque it is drawn.
 */
public class DrawableSticker extends Sticker {

    private static final int DEFAULT_SIZE = 200;

    private final Drawable mDrawable;

    public DrawableSticker(Drawable drawable) {
        mDrawable = drawable;
    }

    @Override
    public Drawable getDrawable() {
        return mDrawable;
    }

    @Override
    public int getWidth() {
        int width = mDrawable.getIntrinsicWidth();
        // Drawables without an intrinsic size, such as a plain colour, report -1, so they fall
        // back to DEFAULT_SIZE.
        return width > 0 ? width : DEFAULT_SIZE;
    }

    @Override
    public int getHeight() {
        int height = mDrawable.getIntrinsicHeight();
        return height > 0 ? height : DEFAULT_SIZE;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        // Bounds are reset on every draw, so the drawable always fills the same box that contains
        // and the frame use.
        mDrawable.setBounds(0, 0, getWidth(), getHeight());
        mDrawable.draw(canvas);
    }
}
