/*
 * A touch listener that passes every event to a GestureDetector and reports a fling as one of four
 * swipe callbacks. onFling compares horizontal and vertical travel between the first and last
 * event and picks the longer axis. It fires only when both the distance and the speed along that
 * axis pass their thresholds. Subclasses supply the four callbacks.
 */
package com.quarorio.splashit.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a fling on a view into onSwipeLeft/Right/Top/Bottom, by its longer axis.
 */
public abstract class OnSwipeTouchListener implements View.OnTouchListener {

    /**
     * Minimum travel along the chosen axis, in pixels and not scaled by screen density.
     */
    private static final int SWIPE_THRESHOLD = 100;
    /**
     * Minimum speed along the chosen axis, in pixels per second as GestureDetector reports it.
     */
    private static final int SWIPE_VELOCITY_THRESHOLD = 100;

    private final GestureDetector gestureDetector;

    public OnSwipeTouchListener(Context ctx) {
        gestureDetector = new GestureDetector(ctx, new GestureListener());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The result tells the view whether the event was used; because onDown returns true, every
        // down event counts as used.
        return gestureDetector.onTouchEvent(event);
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // The later events of the gesture only arrive when the first one is taken.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            float diffX = e2.getX() - e1.getX();
            float diffY = e2.getY() - e1.getY();
            // For example, dx 150 and dy -80 is horizontal, and with velocityX 400 it calls
            // onSwipeRight. Equal travel on both axes goes to the vertical branch.
            if (Math.abs(diffX) > Math.abs(diffY)) {
                if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                    if (diffX > 0) {
                        onSwipeRight();
                    } else {
                        onSwipeLeft();
                    }
                    return true;
                }
            } else if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                if (diffY > 0) {
                    onSwipeBottom();
                } else {
                    onSwipeTop();
                }
                return true;
            }
            // False leaves the fling unhandled, so no callback runs.
            return false;
        }
    }

    public abstract void onSwipeRight();
    public abstract void onSwipeLeft();
    public abstract void onSwipeTop();
    public abstract void onSwipeBottom();
}
