/*
 * Holds all zoom and pan in one Matrix, which is handed to setImageMatrix after every change.
 * mZoom follows the scale relative to the fitted size, so zoom steps can be clamped. fitImage sets
 * the matrix to the fit-centre mapping and runs whenever the drawable or the size changes; if
 * there is no size or image yet, mNeedsFit puts the fit off until onSizeChanged. Each pan and zoom
 * step passes through fixTranslation, which corrects the matrix's translation from the image's
 * mapped bounds. Touches reach the shared PanZoomGesture only once an image has been fitted.
 */
package com.quarorio.splashit.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * ImageView that zooms and pans its image by touch. A new image shows fitted and centred, as with
 * fitCenter; two fingers then zoom it up to four times around their focus and one finger pans it.
 * The image always covers the view where it is large enough, and stays centred where it is not.
 * The zoom and pan are kept in the saved instance state.
 */
public class TouchImageView extends ImageView {

    private static final float MIN_ZOOM = 1.0f;
    private static final float MAX_ZOOM = 4.0f;

    private static final String STATE_SUPER = "superState";
    private static final String STATE_MATRIX = "matrix";
    private static final String STATE_ZOOM = "zoom";

    /**
     * Assigned in the constructor rather than at its declaration, and fitImage checks it for null.
     */
    private Matrix mMatrix;
    /**
     * Scratch array for getValues in onSaveInstanceState. It is cloned before it is stored.
     */
    private final float[] mValues = new float[9];

    // Zoom over the fitted size.
    private float mZoom = MIN_ZOOM;

    // Set when the image still has to be fitted once the view has a size.
    private boolean mNeedsFit = true;

    private final PanZoomGesture mGesture;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMatrix = new Matrix();
        setScaleType(ScaleType.MATRIX);
        mGesture = new PanZoomGesture(context, new PanZoomGesture.Listener() {
            @Override
            public void onPan(float dx, float dy) {
                mMatrix.postTranslate(dx, dy);
                fixTranslation();
                setImageMatrix(mMatrix);
            }

            @Override
            public void onZoom(float factor, float focusX, float focusY) {
                float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, mZoom * factor));
                // The matrix maps into content coordinates, so the focus, given in view
                // coordinates, is shifted by the padding. Example: at zoom 3.5 a factor of 1.5 is
                // clamped to 4, so this step scales by 4/3.5.
                mMatrix.postScale(zoom / mZoom, zoom / mZoom, focusX - getPaddingLeft(), focusY - getPaddingTop());
                mZoom = zoom;
                fixTranslation();
                setImageMatrix(mMatrix);
            }
        });
        fitImage();
    }

    // setImageBitmap() also comes through here.
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A restored zoom is kept on the first layout; a later resize fits the image again.
        if (mNeedsFit || (oldw > 0 && oldh > 0)) {
            // On the first layout oldw and oldh are 0, so the image is fitted then only if
            // mNeedsFit is still set, which is false after a restore.
            fitImage();
        }
    }

    private int contentWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int contentHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /** Fits and centres the image in the view, as fitCenter does. */
    private void fitImage() {
        // The ImageView constructor sets android:src before our fields exist.
        if (mMatrix == null) {
            return;
        }
        Drawable drawable = getDrawable();
        int w = contentWidth();
        int h = contentHeight();
        if (drawable == null || w <= 0 || h <= 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            mNeedsFit = true;
            return;
        }
        RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, w, h);
        // CENTER scales by the smaller of the width and height ratios and then centres the image.
        // Example: a 2000 by 1000 image in a 1000 by 1000 content area scales by 0.5 and sits 250
        // pixels down.
        mMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        mZoom = MIN_ZOOM;
        mNeedsFit = false;
        setImageMatrix(mMatrix);
    }

    /** Keeps the image over the view where it is large enough, centred where it is not. */
    private void fixTranslation() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mMatrix.mapRect(rect);
        // The mapped rectangle is the image's current box in content coordinates, and the
        // correction is one extra translation.
        mMatrix.postTranslate(fixOffset(rect.left, rect.right, contentWidth()),
                fixOffset(rect.top, rect.bottom, contentHeight()));
    }

    private static float fixOffset(float start, float end, int size) {
        float length = end - start;
        if (length <= size) {
            // When the image is no longer than the content, its start moves to the centred
            // position. Example: a 600-long image in 1000, starting at 50, moves by 200 - 50 =
            // 150.
            return (size - length) / 2 - start;
        } else if (start > 0) {
            // When a longer image leaves a gap at its start, it is pulled back so it starts at 0.
            return -start;
        } else if (end < size) {
            // When a longer image leaves a gap at its end, it is pushed so its end meets the edge.
            return size - end;
        }
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null || mNeedsFit) {
            // With no image, or before the image is fitted, ImageView's own touch handling runs.
            return super.onTouchEvent(event);
        }
        return mGesture.onTouchEvent(event);
    }

    /** Keeps super's state together with the image matrix and the zoom. */
    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable(STATE_SUPER, super.onSaveInstanceState());
        // A Matrix holds a 3 by 3 array, nine floats.
        mMatrix.getValues(mValues);
        bundle.putFloatArray(STATE_MATRIX, mValues.clone());
        bundle.putFloat(STATE_ZOOM, mZoom);
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof Bundle)) {
            super.onRestoreInstanceState(state);
            return;
        }
        Bundle bundle = (Bundle) state;
        // The matrix is restored without fitting again. Clearing mNeedsFit makes the first
        // onSizeChanged keep it.
        super.onRestoreInstanceState(bundle.getParcelable(STATE_SUPER));
        float[] values = bundle.getFloatArray(STATE_MATRIX);
        if (values != null && values.length == 9) {
            mMatrix.setValues(values);
            mZoom = bundle.getFloat(STATE_ZOOM, MIN_ZOOM);
            mNeedsFit = false;
            setImageMatrix(mMatrix);
        }
    }
}
