/*
 * Feeds every event first to a ScaleGestureDetector, which reports pinch steps through onZoom, and
 * then follows one pointer by its id for panning through onPan. Only one finger pans at a time: a
 * second finger stops the pan, and going back to one finger restarts it from that finger's current
 * position, so no jump is reported. Pan deltas are held back while a scale gesture is in progress.
 */
package com.quarorio.splashit.views;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Touch gestures shared by NZoomLayout and TouchImageView: two fingers pinch-zoom around their
 * focus, one finger pans. The view keeps the zoom and the offset; this only reports each step.
 */
class PanZoomGesture {

    interface Listener {
        void onPan(float dx, float dy);

        void onZoom(float factor, float focusX, float focusY);
    }

    private final ScaleGestureDetector mScaleDetector;
    private final Listener mListener;

    // Last position of the panning finger, and its pointer id.
    private float mLastX, mLastY;
    /**
     * INVALID_POINTER_ID means no pan is running. findPointerIndex then returns a negative index,
     * so moves are ignored.
     */
    private int mActivePointerId = MotionEvent.INVALID_POINTER_ID;

    PanZoomGesture(Context context, final Listener listener) {
        mListener = listener;
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // getScaleFactor is the change since the previous step, not since the gesture
                // began, so listeners multiply it into their current zoom.
                listener.onZoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        // A double tap and drag would fight with the one-finger pan.
        mScaleDetector.setQuickScaleEnabled(false);
    }

    boolean onTouchEvent(MotionEvent event) {
        // The detector has to see every event, including those ignored below, to keep its own
        // pointer tracking right.
        mScaleDetector.onTouchEvent(event);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startPan(event, 0);
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // Two fingers zoom, so the pan stops until only one is left.
                mActivePointerId = MotionEvent.INVALID_POINTER_ID;
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // The pointer count still includes the finger going up, so 2 means one finger
                // remains. With three or more fingers down, no pan resumes.
                if (event.getPointerCount() == 2) {
                    // The finger that stays starts a new pan from where it is.
                    startPan(event, event.getActionIndex() == 0 ? 1 : 0);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                int index = event.findPointerIndex(mActivePointerId);
                if (index >= 0 && !mScaleDetector.isInProgress()) {
                    float x = event.getX(index);
                    float y = event.getY(index);
                    mListener.onPan(x - mLastX, y - mLastY);
                    mLastX = x;
                    mLastY = y;
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mActivePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
        }
        // Always claims the event, so the rest of the gesture keeps arriving.
        return true;
    }

    private void startPan(MotionEvent event, int index) {
        mActivePointerId = event.getPointerId(index);
        mLastX = event.getX(index);
        mLastY = event.getY(index);
    }
}
