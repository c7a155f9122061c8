/*
 * Draws a ring: a full pale oval as the track, with an arc on top whose sweep follows progress and
 * whose ends are rounded. setProgress clamps the value and invalidates the view. onDraw recomputes
 * the bounds from the current size on every pass, reusing one RectF.
 */
package com.veldevel.xiaozhi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度条，进度 0..100
 */
public final class CircularProgressView extends View {
    public int progress;
    public final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 3dp in pixels, so a density 2 screen gets 6px.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(stroke);
        backPaint.setColor(Color.parseColor("#E6E7EB"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#183286"));
    }

    public final int getProgress() {
        return this.progress;
    }

    public final void setProgress(int progress) {
        // Out-of-range input is clamped: 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = progressPaint.getStrokeWidth() / 2;
        // Insets the rect by half the stroke so that the stroke, which is centered on the path,
        // stays inside the view. A 6px stroke gives a 3px inset on each side.
        rect.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawOval(rect, backPaint);
        // The arc starts at -90 degrees, which is the top of the ring, and sweeps clockwise 3.6
        // degrees per unit, so progress 25 sweeps 90 degrees.
        canvas.drawArc(rect, -90, 360F * this.progress / 100, false, progressPaint);
    }
}
