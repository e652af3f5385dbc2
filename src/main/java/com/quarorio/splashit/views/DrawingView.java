/*
 * Records finger strokes into an offscreen ARGB bitmap the size of the view, and onDraw shows that
 * bitmap. While a normal stroke is in progress it lives only in mDrawPath and is drawn over the
 * layer each frame; on ACTION_UP it is committed to the bitmap. Eraser strokes use the CLEAR
 * transfer mode and are written to the bitmap on every move, because drawing them over the view
 * would remove nothing beneath. mDrawPaint is read when the stroke is committed, so changing the
 * colour, size or erase mode during a stroke affects that stroke.
 */
package com.quarorio.splashit.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Free-hand drawing over the photo. Strokes go into a transparent layer of the view's size, so
 * the photo below shows wherever nothing is drawn. In erase mode strokes clear earlier strokes.
 */
public class DrawingView extends View {

    private static final float DEFAULT_BRUSH_SIZE = 5f;

    private final Path mDrawPath = new Path();
    private final Paint mDrawPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // The finished strokes.
    private Bitmap mCanvasBitmap;
    /**
     * Draws into mCanvasBitmap. Both stay null until the view first gets a non-zero size, and
     * touches are ignored until then.
     */
    private Canvas mDrawCanvas;

    private boolean mErase;
    /**
     * True from ACTION_DOWN until the stroke ends. Moves and ups that come without a preceding
     * down are swallowed.
     */
    private boolean mDrawing;
    private float mLastX, mLastY;

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDrawPaint.setColor(Color.BLACK);
        mDrawPaint.setStyle(Paint.Style.STROKE);
        mDrawPaint.setStrokeJoin(Paint.Join.ROUND);
        mDrawPaint.setStrokeCap(Paint.Cap.ROUND);
        mDrawPaint.setStrokeWidth(DEFAULT_BRUSH_SIZE);
    }

    /** Brush colour as "#RRGGBB". */
    public void setColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        mDrawPaint.setColor(Color.parseColor(color));
        invalidate();
    }

    /** Stroke width in pixels. */
    public void setBrushSize(float size) {
        mDrawPaint.setStrokeWidth(size);
    }

    /** With true, strokes clear what earlier strokes drew. */
    public void setErase(boolean erase) {
        mErase = erase;
        // Passing null brings back normal source-over drawing.
        mDrawPaint.setXfermode(erase ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
    }

    /** Clears every stroke. */
    public void startNew() {
        mDrawPath.reset();
        mDrawing = false;
        if (mCanvasBitmap != null) {
            // Clearing the pixels keeps the same bitmap and canvas, so nothing is allocated again.
            mCanvasBitmap.eraseColor(Color.TRANSPARENT);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero-sized view gets no layer, since Bitmap.createBitmap throws for zero dimensions.
        if (w <= 0 || h <= 0) {
            return;
        }
        // A new layer keeps what was drawn on the old one.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (mCanvasBitmap != null) {
            // The old layer is copied at the top-left corner, so a shrink cuts off whatever lies
            // past the new size.
            canvas.drawBitmap(mCanvasBitmap, 0, 0, null);
        }
        mCanvasBitmap = bitmap;
        mDrawCanvas = canvas;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDrawCanvas == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDrawPath.reset();
                mDrawPath.moveTo(x, y);
                mLastX = x;
                mLastY = y;
                mDrawing = true;
                break;

            case MotionEvent.ACTION_MOVE:
                if (!mDrawing) {
                    return true;
                }
                // Each move adds a curve that ends at the midpoint of the previous and current
                // points, with the previous point as its control, so corners come out rounded.
                // Example: from (0,0) to (10,0) the curve ends at (5,0).
                mDrawPath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
                mLastX = x;
                mLastY = y;
                // Erasing works on the layer at once, so the photo shows through while moving.
                if (mErase) {
                    // The whole path so far is drawn again on each move. In CLEAR mode, clearing
                    // already-cleared pixels again changes nothing.
                    mDrawCanvas.drawPath(mDrawPath, mDrawPaint);
                }
                break;

            case MotionEvent.ACTION_UP:
                if (!mDrawing) {
                    return true;
                }
                // A tap without moving still leaves a round dot.
                mDrawPath.lineTo(x, y);
                mDrawCanvas.drawPath(mDrawPath, mDrawPaint);
                // Empties the path for the next stroke now that it is on the layer.
                mDrawPath.reset();
                mDrawing = false;
                break;

            case MotionEvent.ACTION_CANCEL:
                // A cancelled stroke is dropped without touching the layer. Only eraser moves
                // already written stay.
                mDrawPath.reset();
                mDrawing = false;
                break;

            default:
                // Other actions, such as a second pointer, are consumed without a redraw.
                return true;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCanvasBitmap == null) {
            return;
        }
        canvas.drawBitmap(mCanvasBitmap, 0, 0, null);
        // The stroke in progress; an eraser stroke is already on the layer.
        if (mDrawing && !mErase) {
            // It is drawn with the same paint that will commit it, so the stroke looks the same
            // before and after the finger lifts.
            canvas.drawPath(mDrawPath, mDrawPaint);
        }
    }
}
