/*
 * Turns a LinearLayoutManager into a one-page-at-a-time pager. When the RecyclerView attaches, a
 * PagerSnapHelper and a child attach listener built around this manager are bound to it. Scroll
 * calls record the last scroll delta and return 0 for the axis that does not match the
 * orientation. When scrolling stops on one settled page, the registered callback's
 * SubscribeDetailActivity is given the new current position, which updates its today visibility
 * and loads that page's detail.
 */
package com.veldevel.xiaozhi.widget;

import androidx.recyclerview.widget.PagerSnapHelper;

import android.content.Context;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.subscribe.detail.DetailActionHandler;

import app.widget.PagerCallback;
import app.widget.PagerLayoutListener;

import com.veldevel.xiaozhi.module.subscribe.SubscribeDetailActivity;

public class ViewPagerLayoutManager extends LinearLayoutManager{
    public PagerSnapHelper snapHelper = new PagerSnapHelper();
    public RecyclerView recyclerView;
    /**
     * This is the last delta RecyclerView passed in; positive values move toward later items.
     */
    public int dragDistance;  // 滑动的距离
    public PagerCallback pageListener;  // 页面监听
    public RecyclerView.OnChildAttachStateChangeListener childAttachListener;

    public ViewPagerLayoutManager(Context context, int orientation)
    {
        super(context, orientation, false);
        // Created once here and added to each RecyclerView this manager attaches to.
        this.childAttachListener = new PagerLayoutListener(this);
    }

    /**
     * dragDistance is recorded on every call, even when 0 is returned because the orientation is vertical.
     */
    @Override
    public int scrollHorizontallyBy(int distance, RecyclerView.Recycler recycler, RecyclerView.State state) {
        this.dragDistance = distance;
        return this.getOrientation() == VERTICAL ? 0 : super.scrollHorizontallyBy(distance, recycler, state);
    }     // 方向 --- 左右滑

    /**
     * dragDistance is recorded on every call, even when 0 is returned because the orientation is horizontal.
     */
    @Override
    public int scrollVerticallyBy(int distance, RecyclerView.Recycler recycler, RecyclerView.State state) {
        this.dragDistance = distance;
        return this.getOrientation() == HORIZONTAL ? 0 : super.scrollVerticallyBy(distance, recycler, state);
    }      // 方向 --- 上下滑

    @Override
    public void onAttachedToWindow(RecyclerView target) {    // 当 RecycleView attach 时
        // Binding the snap helper to the same RecyclerView makes flings settle on a single page
        // before the idle state is reported.
        this.snapHelper.attachToRecyclerView(target);
        this.recyclerView = target;
        this.recyclerView.addOnChildAttachStateChangeListener(this.childAttachListener);  // 设置子项挂载监听
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }

    @Override
    public void onScrollStateChanged(int state) {    // 状态变化时候的回调
        if (state == RecyclerView.SCROLL_STATE_IDLE) {  // 当滑动暂停
            View snapView;
            if ((snapView = this.snapHelper.findSnapView(this)) != null) {
                int position = this.getPosition(snapView);  // 找到当前的位置，页面的位置
                // Acting only when exactly one child is laid out means the page has fully settled;
                // while two pages are partly visible, nothing happens. The callback must be a
                // DetailActionHandler, or the cast below throws ClassCastException.
                if (this.pageListener != null && this.getChildCount() == 1) {
                    PagerCallback listener = this.pageListener;
                    int lastPosition = this.getItemCount() - 1;
                    DetailActionHandler handler = (DetailActionHandler) listener;
                    // Settling on the page that is already current does nothing. For example, with
                    // current 2, a swipe to 3 stores 3, updates visibility and loads detail 3,
                    // while a small drag that snaps back to 3 loads nothing.
                    if (SubscribeDetailActivity.getCurrentPosition(handler.activity) != position) {
                        SubscribeDetailActivity.setCurrentPosition(handler.activity, position);
                        SubscribeDetailActivity activity = handler.activity;
                        // The stored position is read back after being set, so both calls receive
                        // the new page index.
                        SubscribeDetailActivity.updateTodayVisibility(activity, SubscribeDetailActivity.getCurrentPosition(activity));
                        activity = handler.activity;
                        SubscribeDetailActivity.loadSubscribeDetail(activity, SubscribeDetailActivity.getCurrentPosition(activity));
                    }
                }
            }
        }


    }

    /**
     * Passing null turns off page-change handling, because the idle branch checks for a listener
     * before acting.
     */
    public void setOnViewPagerListener(PagerCallback listener) {  //  事件监听
        this.pageListener = listener;
    }
}
