/*
 * Stand-in for the Android Image Cropper library's CropImageView, written from what the editor
 * calls: it shows the picture fitted to the view, turned in 90 degree steps and mirrored as set,
 * with a crop window over it (a frame, or an oval outline for OVAL) and the area outside dimmed.
 * With no fixed ratio the window covers the middle of the picture with a 10% margin on each side;
 * with a fixed ratio it is the largest centred rect of that ratio inside that area. A drag inside
 * the window moves it over the picture. getCroppedImage() returns the window's pixels of the
 * turned and mirrored picture, transparent outside the inscribed oval for OVAL.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class CropImageView extends FrameLayout {

    public enum CropShape { RECTANGLE, OVAL }

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path dimPath = new Path();

    private Bitmap bitmap;
    /** 0, 90, 180 or 270, clockwise. */
    private int degrees;
    private boolean flipH;
    private boolean flipV;
    private CropShape shape = CropShape.RECTANGLE;
    private int aspectX = 1;
    private int aspectY = 1;
    private boolean fixedAspectRatio;
    /** The crop window in pixels of the turned and mirrored picture. */
    private final RectF window = new RectF();
    /** Source picture to view, filled in by onDraw. */
    private final Matrix viewMatrix = new Matrix();
    private float lastX;
    private float lastY;
    private boolean dragging;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        dimPaint.setColor(0xAA000000);
        dimPath.setFillType(Path.FillType.EVEN_ODD);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /** A new picture starts unturned and unmirrored; shape and ratio stay as set. */
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        degrees = 0;
        flipH = false;
        flipV = false;
        resetWindow();
    }

    public void clearImage() {
        setImageBitmap(null);
    }

    public void setCropShape(CropShape shape) {
        this.shape = shape == null ? CropShape.RECTANGLE : shape;
        invalidate();
    }

    /** Sets the window's width:height ratio and fixes it. */
    public void setAspectRatio(int x, int y) {
        if (x <= 0 || y <= 0) {
            throw new IllegalArgumentException("Aspect ratio values must be positive");
        }
        aspectX = x;
        aspectY = y;
        fixedAspectRatio = true;
        resetWindow();
    }

    /** Back to a free window (and a 1:1 ratio should it be fixed again). */
    public void clearAspectRatio() {
        aspectX = 1;
        aspectY = 1;
        fixedAspectRatio = false;
        resetWindow();
    }

    public void setFixedAspectRatio(boolean fixed) {
        fixedAspectRatio = fixed;
        resetWindow();
    }

    public int getRotatedDegrees() {
        return degrees;
    }

    /**
     * Turns the picture to the given angle, rounded to a 90 degree step. The turn is of the
     * picture as shown, mirroring included, so a quarter turn makes a horizontal mirror vertical.
     */
    public void setRotatedDegrees(int degrees) {
        int d = ((Math.round(degrees / 90f) * 90) % 360 + 360) % 360;
        if ((d - this.degrees) % 180 != 0) {
            boolean wasFlipH = flipH;
            flipH = flipV;
            flipV = wasFlipH;
        }
        this.degrees = d;
        resetWindow();
    }

    public void flipImageHorizontally() {
        flipH = !flipH;
        resetWindow();
    }

    public void flipImageVertically() {
        flipV = !flipV;
        resetWindow();
    }

    /** The window's pixels as a new ARGB_8888 bitmap, or null with no picture. */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        int x = Math.round(window.left);
        int y = Math.round(window.top);
        int w = Math.max(1, Math.round(window.width()));
        int h = Math.max(1, Math.round(window.height()));
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint();
        // For OVAL the library's getCroppedImage returns the full rectangle, but this stub also
        // cuts the result to the oval.
        if (shape == CropShape.OVAL) {
            Paint ovalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            canvas.drawOval(new RectF(0, 0, w, h), ovalPaint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        }
        Matrix m = imageMatrix();
        m.postTranslate(-x, -y);
        canvas.drawBitmap(bitmap, m, paint);
        return out;
    }

    /** Source picture to turned and mirrored picture, whose top left is at 0,0. */
    private Matrix imageMatrix() {
        Matrix m = new Matrix();
        m.setRotate(degrees);
        RectF r = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        m.mapRect(r);
        m.postTranslate(-r.left, -r.top);
        m.postScale(flipH ? -1 : 1, flipV ? -1 : 1, r.width() / 2f, r.height() / 2f);
        return m;
    }

    private float shownWidth() {
        return degrees % 180 == 0 ? bitmap.getWidth() : bitmap.getHeight();
    }

    private float shownHeight() {
        return degrees % 180 == 0 ? bitmap.getHeight() : bitmap.getWidth();
    }

    private void resetWindow() {
        window.setEmpty();
        if (bitmap != null) {
            float aw = shownWidth() * 0.8f;
            float ah = shownHeight() * 0.8f;
            float w = aw;
            float h = ah;
            if (fixedAspectRatio) {
                if (aw * aspectY > ah * aspectX) {
                    w = ah * aspectX / aspectY;
                } else {
                    h = aw * aspectY / aspectX;
                }
            }
            float left = (shownWidth() - w) / 2f;
            float top = (shownHeight() - h) / 2f;
            window.set(left, top, left + w, top + h);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float sw = shownWidth();
        float sh = shownHeight();
        float scale = Math.min(getWidth() / sw, getHeight() / sh);
        Matrix toView = new Matrix();
        toView.setScale(scale, scale);
        toView.postTranslate((getWidth() - sw * scale) / 2f, (getHeight() - sh * scale) / 2f);
        viewMatrix.set(imageMatrix());
        viewMatrix.postConcat(toView);
        canvas.drawBitmap(bitmap, viewMatrix, bitmapPaint);

        RectF shown = new RectF(0, 0, sw, sh);
        RectF win = new RectF(window);
        toView.mapRect(shown);
        toView.mapRect(win);
        dimPath.reset();
        dimPath.addRect(shown, Path.Direction.CW);
        if (shape == CropShape.OVAL) {
            dimPath.addOval(win, Path.Direction.CW);
            canvas.drawPath(dimPath, dimPaint);
            // The library also draws corner handles on the window, but this stub draws only the
            // outline.
            canvas.drawOval(win, framePaint);
        } else {
            dimPath.addRect(win, Path.Direction.CW);
            canvas.drawPath(dimPath, dimPaint);
            canvas.drawRect(win, framePaint);
        }
    }

    /** A drag that starts inside the window moves it, kept over the picture. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || getWidth() == 0) {
            return false;
        }
        float scale = Math.min(getWidth() / shownWidth(), getHeight() / shownHeight());
        float x = (event.getX() - (getWidth() - shownWidth() * scale) / 2f) / scale;
        float y = (event.getY() - (getHeight() - shownHeight() * scale) / 2f) / scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The window can only be moved here, whereas in the library it can also be resized
                // by its edges and corners.
                dragging = window.contains(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    float dx = Math.max(-window.left, Math.min(x - lastX, shownWidth() - window.right));
                    float dy = Math.max(-window.top, Math.min(y - lastY, shownHeight() - window.bottom));
                    window.offset(dx, dy);
                    invalidate();
                }
                break;
            default:
                dragging = false;
                break;
        }
        lastX = x;
        lastY = y;
        return dragging;
    }
}
