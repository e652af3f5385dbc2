/*
 * An overlay layout that keeps a list of stickers, paints them after its children and lets the
 * user drag them. addSticker places a sticker at once when the view has a size; otherwise the
 * sticker waits in mUnplaced until onSizeChanged places it. onTouchEvent hit-tests from the end of
 * the list and moves the hit sticker by each step's delta. mCurrentSticker, mDragging and the last
 * touch point are shared between the touch handling, the drawing and the removal methods.
 */
package com.quarorio.splashit.views.CustomStickerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.quarorio.splashit.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds stickers over the photo and draws them in the order they were added. A new sticker is
 * centred, scaled down to fit if it is larger than the view, and becomes the current one, which
 * gets a thin frame in the accent colour. A touch picks the topmost sticker under the finger and
 * a drag moves it, kept inside the view when constrained; a touch on no sticker leaves none
 * current.
 */
public class StickerView extends FrameLayout {

    /**
     * Stickers are drawn in list order, so the last one added is painted on top and is also the
     * first one the hit test tries.
     */
    private final List<Sticker> mStickers = new ArrayList<>();
    /** Added before the view had a size; placed once it has one. */
    private final List<Sticker> mUnplaced = new ArrayList<>();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Null or one of mStickers; dispatchDraw frames it when it is set.
     */
    private Sticker mCurrentSticker;
    /**
     * False until setConstrained(true) is called, so by default a sticker can be dragged off the
     * view.
     */
    private boolean mConstrained;
    /**
     * True only from a down event that hit a sticker until the next up, cancel or clearing call.
     */
    private boolean mDragging;
    private float mLastX;
    private float mLastY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFramePaint.setStyle(Paint.Style.STROKE);
        // One density-independent pixel thick on any screen.
        mFramePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        mFramePaint.setColor(getResources().getColor(R.color.colorAccent));
    }

    /** With true, a dragged sticker cannot leave the view. */
    public StickerView setConstrained(boolean constrained) {
        mConstrained = constrained;
        return this;
    }

    public StickerView addSticker(Sticker sticker) {
        mStickers.add(sticker);
        // Before the first layout the size is 0, so centring would use the wrong box; the sticker
        // waits in mUnplaced instead.
        if (getWidth() > 0 && getHeight() > 0) {
            place(sticker);
        } else {
            mUnplaced.add(sticker);
        }
        mCurrentSticker = sticker;
        invalidate();
        return this;
    }

    public void removeAllStickers() {
        mStickers.clear();
        mUnplaced.clear();
        mCurrentSticker = null;
        mDragging = false;
        invalidate();
    }

    /** Leaves no sticker current, so no frame is drawn. */
    public void removeCurrentStickerFocus() {
        mCurrentSticker = null;
        mDragging = false;
        invalidate();
    }

    /** Whether the view holds no sticker at all. */
    public boolean isNoneSticker() {
        return mStickers.isEmpty();
    }

    public Sticker getCurrentSticker() {
        return mCurrentSticker;
    }

    private void place(Sticker sticker) {
        float width = sticker.getWidth();
        float height = sticker.getHeight();
        // Stickers are never scaled up. For example, an 800 x 400 sticker in a 400 x 600 view gets
        // min(1, min(0.5, 1.5)) = 0.5 and is drawn 400 x 200 at (0, 200).
        float scale = Math.min(1f, Math.min(getWidth() / width, getHeight() / height));
        Matrix matrix = sticker.getMatrix();
        // setScale replaces the whole matrix, so any earlier move of this sticker is discarded.
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - width * scale) / 2f, (getHeight() - height * scale) / 2f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only queued stickers are placed; stickers already placed keep their position even when
        // the view shrinks.
        if (w > 0 && h > 0) {
            for (Sticker sticker : mUnplaced) {
                place(sticker);
            }
            mUnplaced.clear();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the stickers and the frame lie over them.
        super.dispatchDraw(canvas);
        for (Sticker sticker : mStickers) {
            sticker.draw(canvas);
        }
        if (mCurrentSticker != null) {
            canvas.drawRect(mCurrentSticker.getMappedBounds(), mFramePaint);
        }
    }

    /** A touch that lands on no sticker is not taken, so it can reach what lies below. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Every down event clears the selection first, so a tap on empty space leaves no
                // sticker framed.
                mCurrentSticker = null;
                for (int i = mStickers.size() - 1; i >= 0; i--) {
                    if (mStickers.get(i).contains(x, y)) {
                        mCurrentSticker = mStickers.get(i);
                        break;
                    }
                }
                mDragging = mCurrentSticker != null;
                invalidate();
                mLastX = x;
                mLastY = y;
                // Returning false on a miss gives up the gesture, so this view receives no move or
                // up events for it.
                return mDragging;
            case MotionEvent.ACTION_MOVE:
                if (mDragging && mCurrentSticker != null) {
                    // The delta is measured from the previous event, not from the down point, so
                    // each step moves the sticker from where it is now.
                    moveCurrentSticker(x - mLastX, y - mLastY);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
            default:
                break;
        }
        // The last point is updated after every event, even a move that changed nothing.
        mLastX = x;
        mLastY = y;
        return true;
    }

    private void moveCurrentSticker(float dx, float dy) {
        if (mConstrained) {
            RectF bounds = mCurrentSticker.getMappedBounds();
            // The step is clamped so that the mapped box stays inside the view; for example, with
            // the box's left edge at 10, a dx of -30 becomes -10.
            dx = Math.max(-bounds.left, Math.min(dx, getWidth() - bounds.right));
            dy = Math.max(-bounds.top, Math.min(dy, getHeight() - bounds.bottom));
        }
        // postTranslate adds to the current matrix, so the scale set in place is kept.
        mCurrentSticker.getMatrix().postTranslate(dx, dy);
    }
}
