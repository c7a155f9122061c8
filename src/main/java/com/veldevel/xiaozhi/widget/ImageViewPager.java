/*
 * Stacks a full-size ViewPager and a row of dots at the bottom center, and drives automatic
 * sliding through AutoSlideHandler. setViewPagerViews installs the pages and one dot per page. It
 * then calls setCurPoint, which colors the current dot and calls startSlide. startSlide schedules
 * a delayed message whose what field is the next page index. PagerPageChangeListener and
 * PagerTouchListener are given this pager, and the static helpers expose its fields and actions.
 * Sliding stops when scrolling is disabled or the view leaves the window.
 */
package com.veldevel.xiaozhi.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import app.widget.AutoSlideHandler;
import app.widget.ImagePagerAdapter;
import app.widget.PagerPageChangeListener;
import app.widget.PagerTouchListener;

import java.util.List;

/**
 * 图片轮播：ViewPager + 指示点，松手后自动翻到下一页（非循环时停在最后一页）
 */
public class ImageViewPager extends FrameLayout {
    public ViewPager viewPager;
    public LinearLayout pointContainer;
    public ViewPager.OnPageChangeListener onPageChangeListener;
    public AutoSlideHandler slideHandler;
    /**
     * The adapter reads this when it is created, so it must be set before setViewPagerViews to
     * affect the pages. startSlide reads it on every call.
     */
    public boolean infinite;
    public boolean scrollEnabled = true;
    /**
     * Set to true whenever startSlide schedules a slide; setSlideReady writes it from outside.
     */
    public boolean slideReady;
    /**
     * Delay in milliseconds between scheduling a slide and its message.
     */
    public long slideInterval = 3000;
    /**
     * Number of real pages. It sets the dot count, wraps positions in setCurPoint and drives the
     * last-page check in startSlide.
     */
    public int count;

    public ImageViewPager(Context context) {
        this(context, null);
    }

    public ImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.viewPager = new ViewPager(context);
        addView(this.viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.pointContainer = new LinearLayout(context);
        LayoutParams pointParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        pointParams.bottomMargin = dp(16);
        addView(this.pointContainer, pointParams);
        this.slideHandler = new AutoSlideHandler(this);
        this.viewPager.addOnPageChangeListener(new PagerPageChangeListener(this));
        this.viewPager.setOnTouchListener(new PagerTouchListener(this));
    }

    public void setViewPagerViews(List<View> views) {
        this.count = views.size();
        // infinite is read at this point, so changing it later takes effect only after another
        // call to this method.
        this.viewPager.setAdapter(new ImagePagerAdapter(views, this.infinite));
        this.pointContainer.removeAllViews();
        for (int i = 0; i < this.count; i++) {
            View point = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(8), dp(8));
            params.leftMargin = dp(4);
            params.rightMargin = dp(4);
            this.pointContainer.addView(point, params);
        }
        // Lights dot 0 and, through setCurPoint, schedules the first slide.
        setCurPoint(this, 0);
    }

    public void setOnPagerChangeListener(ViewPager.OnPageChangeListener listener) {
        this.onPageChangeListener = listener;
    }

    /**
     * Schedules a slide to the next page while scrolling is enabled.
     */
    public void startSlide() {
        // Pending slides are cleared first, so repeated calls from setCurPoint or enableScroll
        // never stack messages.
        this.slideHandler.removeCallbacksAndMessages(null);
        int next = this.viewPager.getCurrentItem() + 1;
        // With 3 pages and infinite false, page 1 gives next 2 and a slide is scheduled, while
        // page 2 gives next 3, which is not below 3, so nothing is scheduled. A single page never
        // slides.
        if (this.scrollEnabled && this.count > 1 && (this.infinite || next < this.count)) {
            this.slideReady = true;
            this.slideHandler.sendEmptyMessageDelayed(next, this.slideInterval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops pending messages so the handler does not act on a pager that has left the window.
        this.slideHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    /**
     * Rounds to the nearest pixel: at density 2.625, dp(4) is 10.5 plus 0.5, which truncates to
     * 11.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5F);
    }

    public static final ViewPager getViewPager(ImageViewPager pager) {
        return pager.viewPager;
    }

    public static final ViewPager.OnPageChangeListener getOnPageChangeListener(ImageViewPager pager) {
        return pager.onPageChangeListener;
    }

    public static final void setCurPoint(ImageViewPager pager, int position) {
        // Returns early when there are no pages, so the modulo below never divides by zero.
        if (pager.count == 0) {
            return;
        }
        // The position is wrapped by count, so with 3 dots an adapter position of 7 lights dot 1.
        int current = position % pager.count;
        for (int i = 0; i < pager.pointContainer.getChildCount(); i++) {
            // A fresh GradientDrawable is made for each dot on every call, since each dot's color
            // can change.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.parseColor(i == current ? "#183286" : "#E6E7EB"));
            pager.pointContainer.getChildAt(i).setBackground(dot);
        }
        // Every dot update reschedules sliding, so any page change restarts the interval from that
        // moment.
        pager.startSlide();
    }

    /**
     * Disabling clears pending slides at once, and enabling schedules the next slide from the
     * current item.
     */
    public static final void enableScroll(ImageViewPager pager, boolean enabled) {
        pager.scrollEnabled = enabled;
        if (enabled) {
            pager.startSlide();
        } else {
            pager.slideHandler.removeCallbacksAndMessages(null);
        }
    }

    public static final void setSlideReady(ImageViewPager pager, boolean ready) {
        pager.slideReady = ready;
    }

    /**
     * Bridges to the view's performClick and returns whether an attached click listener was
     * called.
     */
    public static final boolean performClick(ImageViewPager pager) {
        return pager.performClick();
    }
}
