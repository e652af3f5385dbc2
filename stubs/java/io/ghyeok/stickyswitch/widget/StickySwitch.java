/*
 * Stand-in for the StickySwitch library widget: a two-way switch whose labels come from the
 * layout (android:textOff on the left, android:textOn on the right). A tap moves it to the other
 * side; every change of side tells the OnSelectedChangeListener the side and its label.
 */
package io.ghyeok.stickyswitch.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class StickySwitch extends View {

    public enum Direction {LEFT, RIGHT}

    private final String leftText;
    private final String rightText;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Direction direction = Direction.LEFT;
    private OnSelectedChangeListener listener;

    public StickySwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sorted by attribute id, as obtainStyledAttributes wants.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textOn, android.R.attr.textOff});
        rightText = a.getString(0);
        leftText = a.getString(1);
        a.recycle();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getResources().getDisplayMetrics().density);
    }

    public void setOnSelectedChangeListener(OnSelectedChangeListener listener) {
        this.listener = listener;
    }

    public void setDirection(Direction direction) {
        if (this.direction == direction) return;
        // The side changes at once and is redrawn flat here, where the library's switch animates
        // the move.
        this.direction = direction;
        invalidate();
        if (listener != null) {
            listener.onSelectedChange(direction, direction == Direction.LEFT ? leftText : rightText);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            setDirection(direction == Direction.LEFT ? Direction.RIGHT : Direction.LEFT);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = getWidth() / 2f;
        float textY = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2;
        boolean left = direction == Direction.LEFT;
        paint.setColor(Color.DKGRAY);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(Color.rgb(255, 112, 67));
        canvas.drawRect(left ? 0 : half, 0, left ? half : getWidth(), getHeight(), paint);
        paint.setColor(Color.WHITE);
        canvas.drawText(leftText, half / 2, textY, paint);
        canvas.drawText(rightText, half * 1.5f, textY, paint);
    }

    public interface OnSelectedChangeListener {
        void onSelectedChange(Direction direction, String text);
    }
}
