/*
 * Shows an image under a transform matrix that touch input edits. onTouchEvent tracks the finger
 * count in pinchMode, drags the matrix itself with one finger, and feeds every event to a scale
 * detector that scales only in two-finger mode and to a gesture detector built on
 * PinchGestureListener. doubleTap and fling build a target matrix for animateTo, which tweens
 * outerMatrix towards it; while that runs, a new touch does not start a drag. onDraw applies
 * outerMatrix on top of the ImageView's own drawing.
 */
package com.veldevel.xiaozhi.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import app.widget.PinchGestureListener;

/**
 * 可缩放图片：双指缩放，单指拖动，双击放大/还原，抛动平移
 */
public class PinchImageView extends ImageView {
    /** No finger down: a fling may move the image. */
    public static final int PINCH_MODE_FREE = 0;
    /** One finger down: drags; a double tap zooms. */
    public static final int PINCH_MODE_SCROLL = 1;
    /** Two fingers down: scales. */
    public static final int PINCH_MODE_SCALE = 2;

    /**
     * Written only by onTouchEvent; onScale and the drag branch read it to decide whether a
     * gesture moves the image.
     */
    public int pinchMode = PINCH_MODE_FREE;
    public ValueAnimator animator;
    public OnClickListener clickListener;
    public OnLongClickListener longClickListener;
    /**
     * The user's zoom and pan, concatenated before the ImageView draws, so it sits on top of the
     * view's own image matrix; identity means the image as laid out.
     */
    public final Matrix outerMatrix = new Matrix();
    public GestureDetector gestureDetector;
    public ScaleGestureDetector scaleDetector;
    public float lastX;
    public float lastY;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.gestureDetector = new GestureDetector(context, new PinchGestureListener(this));
        this.scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (pinchMode == PINCH_MODE_SCALE) {
                    outerMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                    invalidate();
                }
                return true;
            }
        });
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Kept here rather than passed to the base View, so the view never fires it through its
        // own click handling; getClickListener hands it out.
        this.clickListener = listener;
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener listener) {
        this.longClickListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.concat(this.outerMatrix);
        super.onDraw(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            this.pinchMode = PINCH_MODE_FREE;
        } else if (action == MotionEvent.ACTION_DOWN) {
            // A touch that lands while an animation runs leaves pinchMode free, so the moves that
            // follow do not drag against the animation.
            if (this.animator == null || !this.animator.isRunning()) {
                this.pinchMode = PINCH_MODE_SCROLL;
                this.lastX = event.getX();
                this.lastY = event.getY();
            }
        } else if (action == MotionEvent.ACTION_POINTER_DOWN) {
            this.pinchMode = PINCH_MODE_SCALE;
        } else if (action == MotionEvent.ACTION_POINTER_UP) {
            if (event.getPointerCount() == 2) {
                // With two fingers down and one lifting, this is the index of the finger that
                // stays; lastX and lastY restart from it so the drag does not jump by the distance
                // between the fingers.
                int left = event.getActionIndex() == 0 ? 1 : 0;
                this.pinchMode = PINCH_MODE_SCROLL;
                this.lastX = event.getX(left);
                this.lastY = event.getY(left);
            }
        } else if (action == MotionEvent.ACTION_MOVE && this.pinchMode == PINCH_MODE_SCROLL) {
            this.outerMatrix.postTranslate(event.getX() - this.lastX, event.getY() - this.lastY);
            this.lastX = event.getX();
            this.lastY = event.getY();
            invalidate();
        }
        // Every event reaches both detectors after pinchMode is updated, and true is returned so
        // the view keeps getting the rest of the gesture.
        this.scaleDetector.onTouchEvent(event);
        this.gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Moves the image from its current matrix to target over 300 ms.
     */
    public void animateTo(final Matrix target) {
        final float[] from = new float[9];
        final float[] to = new float[9];
        this.outerMatrix.getValues(from);
        target.getValues(to);
        if (this.animator != null) {
            this.animator.cancel();
        }
        this.animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        this.animator.setDuration(300);
        this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                float[] values = new float[9];
                for (int i = 0; i < 9; i++) {
                    // Each of the nine entries moves linearly; for a scale from 1 to 2 around
                    // (100, 100), halfway gives scale 1.5 and translation -50 on each axis.
                    values[i] = from[i] + (to[i] - from[i]) * fraction;
                }
                outerMatrix.setValues(values);
                invalidate();
            }
        });
        this.animator.start();
    }

    public static final int getPinchMode(PinchImageView view) {
        return view.pinchMode;
    }

    public static final ValueAnimator getAnimator(PinchImageView view) {
        return view.animator;
    }

    /**
     * Zooms to twice the size around (x, y), or back to the original size when already zoomed.
     */
    public static final void doubleTap(PinchImageView view, float x, float y) {
        float[] values = new float[9];
        view.outerMatrix.getValues(values);
        Matrix target = new Matrix();
        // Below twice the size, zoom to exactly 2 around the tap, dropping any current pan; at 2
        // or more the target stays identity, returning the image to its laid-out size.
        if (values[Matrix.MSCALE_X] < 2.0F) {
            target.setScale(2.0F, 2.0F, x, y);
        }
        view.animateTo(target);
    }

    /**
     * Slides the image on by a fifth of a second of the fling's speed.
     */
    public static final void fling(PinchImageView view, float velocityX, float velocityY) {
        Matrix target = new Matrix(view.outerMatrix);
        // A fling of 1000 px/s moves the image 200 px, spread over the 300 ms animation.
        target.postTranslate(velocityX / 5, velocityY / 5);
        view.animateTo(target);
    }

    public static final OnClickListener getClickListener(PinchImageView view) {
        return view.clickListener;
    }

    public static final OnLongClickListener getLongClickListener(PinchImageView view) {
        return view.longClickListener;
    }
}
