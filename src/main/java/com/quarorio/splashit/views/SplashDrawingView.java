/*
 * Keeps a result bitmap that starts as a mutable copy of the grey picture. Each finished stroke is
 * drawn into it with a paint whose shader or colour decides what it paints. The shaders use the
 * pictures in view coordinates with no shader matrix, so a stroke at a point shows the colour or
 * grey pixel at that same point. Strokes live on two stacks: a finished stroke is pushed and
 * clears redo, undo moves the top stroke to redo and rebuilds the result from the grey picture,
 * and redo moves it back and draws only that stroke on top. Touches and drawing do nothing until
 * startNew has supplied the pictures.
 */
package com.quarorio.splashit.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Colour splash canvas. It shows a grey picture, and finger strokes paint the colour picture back
 * (Smart brush), a plain colour (Color brush) or the grey picture again (Eraser). Both pictures
 * come in at the view's size, so they line up pixel for pixel with the view and with each other.
 * Strokes are kept, so undo and redo can render the picture again from the grey one.
 */
public class SplashDrawingView extends View {

    /**
     * The brush is read when a stroke starts, so switching brush during a stroke leaves that
     * stroke's brush as it was.
     */
    private static final int BRUSH_SMART = 0;
    private static final int BRUSH_COLOR = 1;
    private static final int BRUSH_ERASE = 2;

    private static final int DEFAULT_POINTER_SIZE = 20;

    private Bitmap mGrayBitmap;
    private Bitmap mColorBitmap;

    // The grey picture with every stroke applied; onDraw shows it.
    private Bitmap mResultBitmap;
    private Canvas mResultCanvas;

    private BitmapShader mColorShader;
    private BitmapShader mGrayShader;

    private int mBrush = BRUSH_SMART;
    private int mPointerColor = Color.TRANSPARENT;
    private int mPointerSize = DEFAULT_POINTER_SIZE;

    private final List<Stroke> mStrokes = new ArrayList<>();
    /**
     * Strokes taken away by undo, with the last one undone at the end. Any new stroke clears this
     * list.
     */
    private final List<Stroke> mRedoStrokes = new ArrayList<>();

    // The stroke under the finger, drawn live and applied to the result when the finger lifts.
    private Stroke mCurrentStroke;
    /**
     * The last touch point. It is the control point for the next curve segment and the centre of
     * the pointer dot.
     */
    private float mLastX, mLastY;

    private final Paint mPointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SplashDrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPointerPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Shows the grey picture and forgets every stroke, on the Smart brush. Both bitmaps are
     * expected at the view's size.
     */
    public void startNew(Bitmap gray, Bitmap color) {
        mBrush = BRUSH_SMART;
        mPointerColor = Color.TRANSPARENT;
        mGrayBitmap = gray;
        mColorBitmap = color;
        // CLAMP stretches the edge pixels beyond the bitmap's bounds. With no shader matrix, each
        // bitmap sits at the view's origin.
        mColorShader = new BitmapShader(color, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        mGrayShader = new BitmapShader(gray, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        mStrokes.clear();
        mRedoStrokes.clear();
        mCurrentStroke = null;

        // A copy leaves the grey picture unchanged for render to start from. It is ARGB_8888 and
        // mutable so a Canvas can draw on it.
        mResultBitmap = gray.copy(Bitmap.Config.ARGB_8888, true);
        mResultCanvas = new Canvas(mResultBitmap);
        invalidate();
    }

    /** Strokes paint the colour picture back. This is the default brush. */
    public void setSmartBrush() {
        mBrush = BRUSH_SMART;
    }

    /** Strokes paint the pointer colour. */
    public void setColorBrush() {
        mBrush = BRUSH_COLOR;
    }

    /** Strokes paint the grey picture back. */
    public void setErase() {
        mBrush = BRUSH_ERASE;
    }

    /**
     * Colour of the Color brush and of the round pointer shown under the finger.
     * Color.TRANSPARENT hides the pointer.
     */
    public void setPointerColor(int color) {
        mPointerColor = color;
        invalidate();
    }

    /** Stroke width in pixels, also the pointer's diameter. */
    public void setPointerSize(int size) {
        mPointerSize = size;
        invalidate();
    }

    /** Takes the last stroke away and renders the rest again from the grey picture. */
    public void undo() {
        if (mStrokes.isEmpty()) {
            return;
        }
        // The result bitmap cannot take a stroke out, so undo rebuilds it from the start, and its
        // cost grows with the number of kept strokes.
        mRedoStrokes.add(mStrokes.remove(mStrokes.size() - 1));
        render();
    }

    /** Puts back the stroke the last undo took away. */
    public void redo() {
        if (mRedoStrokes.isEmpty()) {
            return;
        }
        Stroke stroke = mRedoStrokes.remove(mRedoStrokes.size() - 1);
        mStrokes.add(stroke);
        if (mResultCanvas != null) {
            // Drawing only the redone stroke on top matches a full render, because it came right
            // after every stroke still in the list.
            mResultCanvas.drawPath(stroke.path, stroke.paint);
        }
        invalidate();
    }

    private void render() {
        if (mResultCanvas == null) {
            return;
        }
        // Erasing first matters where the grey picture has transparent pixels, since drawBitmap
        // would otherwise leave earlier strokes showing under them.
        mResultBitmap.eraseColor(Color.TRANSPARENT);
        mResultCanvas.drawBitmap(mGrayBitmap, 0, 0, null);
        for (Stroke stroke : mStrokes) {
            mResultCanvas.drawPath(stroke.path, stroke.paint);
        }
        invalidate();
    }

    /** A paint for a new stroke with the current brush, colour and size. */
    private Paint newStrokePaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Each stroke gets its own Paint, so later changes to the brush, colour or size never
        // alter the kept strokes that undo replays.
        paint.setStrokeWidth(mPointerSize);
        switch (mBrush) {
            case BRUSH_COLOR:
                paint.setColor(mPointerColor);
                break;
            case BRUSH_ERASE:
                paint.setShader(mGrayShader);
                break;
            // The Smart brush is also used for any brush value not listed.
            default:
                paint.setShader(mColorShader);
                break;
        }
        return paint;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mResultBitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The stroke's paint is fixed here from the current settings.
                mCurrentStroke = new Stroke(new Path(), newStrokePaint());
                mCurrentStroke.path.moveTo(x, y);
                mLastX = x;
                mLastY = y;
                break;

            case MotionEvent.ACTION_MOVE:
                if (mCurrentStroke != null) {
                    // Smooths the line through the midpoints of the touch points.
                    mCurrentStroke.path.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
                    mLastX = x;
                    mLastY = y;
                }
                break;

            case MotionEvent.ACTION_UP:
                if (mCurrentStroke != null) {
                    // A tap without moving still leaves a round dot.
                    mCurrentStroke.path.lineTo(x, y);
                    // The stroke is committed to the result once, here. Until then onDraw draws it
                    // live over the result.
                    mResultCanvas.drawPath(mCurrentStroke.path, mCurrentStroke.paint);
                    mStrokes.add(mCurrentStroke);
                    // A new stroke ends any redo history.
                    mRedoStrokes.clear();
                    mCurrentStroke = null;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                // A cancelled stroke is dropped and never reaches the result or the list.
                mCurrentStroke = null;
                break;

            default:
                // Other actions, such as extra fingers, are consumed without a redraw. getX and
                // getY read the first pointer, so only that pointer drives the stroke.
                return true;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mResultBitmap == null) {
            return;
        }
        canvas.drawBitmap(mResultBitmap, 0, 0, null);

        if (mCurrentStroke != null) {
            canvas.drawPath(mCurrentStroke.path, mCurrentStroke.paint);
            // An alpha of zero, as set by startNew, hides the pointer dot.
            if (Color.alpha(mPointerColor) != 0) {
                mPointerPaint.setColor(mPointerColor);
                canvas.drawCircle(mLastX, mLastY, mPointerSize / 2f, mPointerPaint);
            }
        }
    }

    /** One finger stroke with the paint it was made with. */
    private static class Stroke {
        /**
         * Kept together with its paint so undo's render can replay it exactly.
         */
        final Path path;
        final Paint paint;

        Stroke(Path path, Paint paint) {
            this.path = path;
            this.paint = paint;
        }
    }
}
