/*
 * Keeps one scale and one translation for the first child and pushes them onto the child's view
 * properties through apply(), which every gesture step and applyReset go through. PanZoomGesture
 * turns touches into pan deltas and zoom factors. Pans add to the translation, while zooms change
 * the scale and work out the translation again around the focus. apply() clamps the translation
 * every time, so the stored state never holds an offset the child could not show. onMeasure is
 * separate from the gestures and only sizes the child.
 */
package com.quarorio.splashit.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quarorio.splashit.R;

/**
 * Frame that zooms and pans its first child. init() installs the gestures as this layout's own
 * OnTouchListener: two fingers pinch-zoom around their focus, one finger pans. The child is moved
 * with its scale and translation, and never so far that its own box shows past its edges.
 * The child, the workspace, is measured at the largest box of the current picture's aspect that
 * fits, so that every layer in it covers exactly the photo.
 */
public class NZoomLayout extends FrameLayout {

    private static final float MIN_ZOOM = 1.0f;
    private static final float MAX_ZOOM = 4.0f;

    /**
     * Shared by apply and zoom. The translation is in this layout's pixels and is applied after
     * scaling about the child's centre.
     */
    private float mScale = 1.0f;
    private float mTranslationX;
    private float mTranslationY;

    public NZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass pass measures every child first. Only the first child is measured again
        // below, and this layout keeps its own measured size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ImageView photo = findViewById(R.id.imgWorkspace);
        Drawable picture = photo == null ? null : photo.getDrawable();
        if (picture == null) {
            return;
        }
        // The current picture is imgWorkspace's drawable, even while a tool hides that view.
        float aspect = picture.getIntrinsicWidth() / (float) picture.getIntrinsicHeight();
        // Example: a 1000 by 1000 layout with a 4:3 picture (aspect 1.333) gives a width of
        // min(1000, 1333) = 1000 and a height of round(1000 / 1.333) = 750.
        int width = Math.min(getMeasuredWidth(), Math.round(getMeasuredHeight() * aspect));
        int height = Math.min(getMeasuredHeight(), Math.round(width / aspect));
        // Assumes there is a first child whenever imgWorkspace is found. That child gets an exact
        // size whatever its own layout params say.
        getChildAt(0).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /** Starts zoom and pan by touch. setOnTouchListener(null) stops them again. */
    public void init(Activity activity) {
        // Each call makes a new gesture and listener, replacing the touch listener set before.
        final PanZoomGesture gesture = new PanZoomGesture(activity, new PanZoomGesture.Listener() {
            @Override
            public void onPan(float dx, float dy) {
                mTranslationX += dx;
                mTranslationY += dy;
                apply();
            }

            @Override
            public void onZoom(float factor, float focusX, float focusY) {
                zoom(factor, focusX, focusY);
            }
        });
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // PanZoomGesture always returns true, so the layout keeps receiving the whole
                // gesture.
                return gesture.onTouchEvent(event);
            }
        });
    }

    /** Puts the child back to scale 1 and no translation. */
    public void applyReset() {
        mScale = 1.0f;
        mTranslationX = 0;
        mTranslationY = 0;
        apply();
    }

    /** Clamps the translation to the zoomed overflow and sets it on the child. */
    private void apply() {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (child == null) {
            return;
        }
        // At scale s the child overflows by (s - 1) times its size, half on each side. At scale 2
        // a 600-wide child's translation is limited to ±300, and at scale 1 it is forced to 0.
        float maxX = (mScale - 1) * child.getWidth() / 2;
        float maxY = (mScale - 1) * child.getHeight() / 2;
        mTranslationX = Math.max(-maxX, Math.min(maxX, mTranslationX));
        mTranslationY = Math.max(-maxY, Math.min(maxY, mTranslationY));

        // Scaled around the child's centre.
        child.setPivotX(child.getWidth() / 2f);
        child.setPivotY(child.getHeight() / 2f);
        child.setScaleX(mScale);
        child.setScaleY(mScale);
        child.setTranslationX(mTranslationX);
        child.setTranslationY(mTranslationY);
    }

    private void zoom(float scaleFactor, float focusX, float focusY) {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (child == null) {
            return;
        }
        float scale = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, mScale * scaleFactor));
        // The effective factor after clamping. At a zoom limit it becomes 1, which leaves the
        // translation unchanged below.
        float factor = scale / mScale;

        // Keeps the point under the fingers' focus in place.
        float dx = focusX - (child.getLeft() + child.getWidth() / 2f);
        float dy = focusY - (child.getTop() + child.getHeight() / 2f);
        // The focus point, dx from the centre, must land on the same screen point after scaling,
        // which gives t' = dx - factor * (dx - t). Example: dx 100, t 0 and factor 2 give t' =
        // -100. apply() may still clamp the result, so near the edges the focus can drift.
        mTranslationX = dx - factor * (dx - mTranslationX);
        mTranslationY = dy - factor * (dy - mTranslationY);
        mScale = scale;
        apply();
    }
}
