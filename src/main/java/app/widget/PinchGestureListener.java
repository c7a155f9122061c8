/*
 * A gesture listener for PinchImageView. Double tap zooms and fling throws the image, each only in
 * its matching pinch mode and only while no animator is running. Single tap and long press go to
 * the view's optional click and long-click listeners.
 */
package app.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.veldevel.xiaozhi.widget.PinchImageView;

/**
 * 双击、滑动、长按和单击手势
 */
public class PinchGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final PinchImageView view;

    public PinchGestureListener(PinchImageView view) {
        this.view = view;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Zooms only in scroll mode (one finger down) and when no animator is running.
        if (PinchImageView.getPinchMode(view) == PinchImageView.PINCH_MODE_SCROLL) {
            // A null animator counts as idle.
            if (PinchImageView.getAnimator(view) == null || !PinchImageView.getAnimator(view).isRunning()) {
                PinchImageView.doubleTap(view, e.getX(), e.getY());
            }
        }
        // Returning true marks the double tap as handled even when no zoom was started.
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // onSingleTapConfirmed fires only once a double tap has been ruled out, so the click
        // listener does not run on the first tap of a double tap.
        if (PinchImageView.getClickListener(view) != null) {
            PinchImageView.getClickListener(view).onClick(view);
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {// 长按事件
        if (PinchImageView.getLongClickListener(view) != null) {
            PinchImageView.getLongClickListener(view).onLongClick(view);
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Flings only in free mode (no finger down) and when no animator is running.
        if (PinchImageView.getPinchMode(view) == PinchImageView.PINCH_MODE_FREE) {
            if (PinchImageView.getAnimator(view) == null || !PinchImageView.getAnimator(view).isRunning()) {
                PinchImageView.fling(view, velocityX, velocityY);
            }
        }
        // True is returned whether or not the fling actually ran.
        return true;
    }
}
