package com.veldevel.xiaozhi.widget;

import a.r.a.M;
import a.r.a.z;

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
    public z snapHelper = new z();
    public RecyclerView recyclerView;
    public int dragDistance;  // 滑动的距离
    public PagerCallback pageListener;  // 页面监听
    public RecyclerView.j scrollListener;

    public ViewPagerLayoutManager(Context context, int orientation)
    {
        super(context, orientation, false);
        this.scrollListener = new PagerLayoutListener(this);
    }

    /**
     * dragDistance is recorded on every call, even when 0 is returned because s is 1.
     */
    @Override
    public int a(int distance, RecyclerView.o recycler, RecyclerView.s state) {
        this.dragDistance = distance;
        return this.s == 1 ? 0 : this.c(distance, recycler, state);
    }     // 方向 --- 左右滑

    /**
     * dragDistance is recorded on every call, even when 0 is returned because s is 0.
     */
    @Override
    public int b(int distance, RecyclerView.o recycler, RecyclerView.s state) {
        this.dragDistance = distance;
        return this.s == 0 ? 0 : this.c(distance, recycler, state);
    }      // 方向 --- 上下滑

    /**
     * When the helper moves from a previous view, that view's fling listener is removed first. A
     * target that already has a fling listener makes this throw IllegalStateException.
     */
    @Override
    public void b(RecyclerView target) {    // 当 RecycleView attach 时
        M helper = this.snapHelper;
        RecyclerView previous = helper.a;
        if (previous != target) {
            if (previous != null) {
                previous.b(helper.b);
                helper.a.setOnFlingListener(null);
            }
            helper.a = target;
            RecyclerView current = helper.a;
            if (current != null) {
                if (current.getOnFlingListener() != null) {
                    throw new IllegalStateException("An instance of OnFlingListener already set.");
                }
                helper.a.a(helper.b);
                helper.a.setOnFlingListener(helper);
                new Scroller(helper.a.getContext(), new DecelerateInterpolator());
                helper.a();
            }
        }
        this.recyclerView = target;
        this.recyclerView.a(this.scrollListener);  // 设置滚动监听
    }

    @Override
    public void e(RecyclerView.o recycler, RecyclerView.s state) {
        super.e(recycler, state);
    }

    @Override
    public void g(int state) {    // 状态变化时候的回调
        // Only acts when exactly one child is laid out; while two pages are partly visible,
        // nothing is reported.
        if (state == 0) {  // 当滑动暂停
            View snapView;
            if ((snapView = this.snapHelper.a(this)) != null) {
                int position = this.l(snapView);  // 找到当前的位置，页面的位置
                if (this.pageListener != null && this.getChildCount() == 1) {
                    PagerCallback listener = this.pageListener;
                    int lastPosition = this.getItemCount() - 1;
                    // pageListener must be a DetailActionHandler; any other PagerCallback throws
                    // ClassCastException here.
                    DetailActionHandler handler = (DetailActionHandler) listener;
                    // Landing again on the current index does nothing. Otherwise the index is
                    // stored before selectPage and refreshPage read it back.
                    if (SubscribeDetailActivity.getCurrentIndex(handler.activity) != position) {
                        SubscribeDetailActivity.setCurrentIndex(handler.activity, position);
                        SubscribeDetailActivity activity = handler.activity;
                        SubscribeDetailActivity.selectPage(activity, SubscribeDetailActivity.getCurrentIndex(activity));
                        activity = handler.activity;
                        SubscribeDetailActivity.refreshPage(activity, SubscribeDetailActivity.getCurrentIndex(activity));
                    }
                }
            }
        }


    }

    public void setOnViewPagerListener(PagerCallback listener) {  //  事件监听
        this.pageListener = listener;
    }
}
