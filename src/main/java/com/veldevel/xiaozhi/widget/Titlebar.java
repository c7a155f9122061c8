/*
 * Hosts a title bar inflated from layout_titlebar, and reaches its children through a lazily
 * created id-to-view cache. Callers pick one back style: left arrow, back icon, or back area only
 * with its current icon. Each of these makes the back area visible and attaches a
 * TitlebarBackClickListener built with this bar. Title text, title colour and the contents of the
 * right container can be changed, and an outside click listener is stored for later retrieval
 * through the static getter.
 */
package com.veldevel.xiaozhi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import app.widget.TitlebarBackClickListener;

import com.veldevel.xiaozhi.R;

import java.util.HashMap;

/**
 *  标题栏
 */
public final class Titlebar extends RelativeLayout {
    /**
     * The cache is keyed by the boxed view id and is created on first lookup, not in the
     * constructors.
     */
    public HashMap viewCache;
    public OnClickListener viewClickListener;

    public static final OnClickListener getViewClickListener(Titlebar titlebar) {
        return titlebar.viewClickListener;
    }

    /**
     * ivBack is used as a RelativeLayout container, not an ImageView. Each call installs a new
     * listener, replacing the previous one.
     */
    public final void bindBackClick() {
        RelativeLayout backLayout = (RelativeLayout)this.findCachedView(R.id.ivBack);
        backLayout.setOnClickListener(new TitlebarBackClickListener(this));
    }

    public final void showLeftArrow() {
        RelativeLayout backLayout = (RelativeLayout)this.findCachedView(R.id.ivBack);
        Intrinsics.checkExpressionValueIsNotNull(backLayout, "ivBack");
        backLayout.setVisibility(VISIBLE);
        ((ImageView)this.findCachedView(R.id.ivArrow)).setImageResource(R.mipmap.icon_arrow_black_left);
        this.bindBackClick();
    }

    public final void setDefaultStyle() {
        this.showLeftArrow();
    }

    public final void showBackIcon() {
        RelativeLayout backLayout = (RelativeLayout)this.findCachedView(R.id.ivBack);
        Intrinsics.checkExpressionValueIsNotNull(backLayout, "ivBack");
        backLayout.setVisibility(VISIBLE);
        ((ImageView)this.findCachedView(R.id.ivArrow)).setImageResource(R.mipmap.icon_back_3);
        this.bindBackClick();
    }

    /**
     * Unlike the two methods above, this leaves ivArrow's image as the layout or an earlier call
     * left it.
     */
    public final void showBackOnly() {
        RelativeLayout backLayout = (RelativeLayout)this.findCachedView(R.id.ivBack);
        Intrinsics.checkExpressionValueIsNotNull(backLayout, "ivBack");
        backLayout.setVisibility(VISIBLE);
        this.bindBackClick();
    }

    public final View getRightView() {
        LinearLayout rightContainer = (LinearLayout)this.findCachedView(R.id.rightContainer);
        Intrinsics.checkExpressionValueIsNotNull(rightContainer, "rightContainer");
        return rightContainer;
    }

    /**
     * The container is cleared first, so it holds exactly one child afterwards. The given view
     * must not already have a parent, or addView throws IllegalStateException.
     */
    public final void setRightView(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        ((LinearLayout)this.findCachedView(R.id.rightContainer)).removeAllViews();
        ((LinearLayout)this.findCachedView(R.id.rightContainer)).addView(view);
    }

    public final void setTitle(String title) {
        TextView titleView = (TextView)this.findCachedView(R.id.tvTitle);
        Intrinsics.checkExpressionValueIsNotNull(titleView, "tvTitle");
        titleView.setText(title);

    }

    public final void setTitleColor(int color) {
        TextView titleView = (TextView)this.findCachedView(R.id.tvTitle);
        Intrinsics.checkExpressionValueIsNotNull(titleView, "tvTitle");
        titleView.setTextColor(color);

    }

    public final void setViewClickListener(OnClickListener listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        this.viewClickListener = listener;
    }

    /**
     * View.inflate with a non-null root attaches the layout's children to this bar. Every
     * constructor runs it, so cached lookups can find those children.
     */
    public final void inflateLayout() {
        inflate(getContext(), R.layout.layout_titlebar, this);
    }

    public Titlebar(Context context) {
        super(context);
        this.inflateLayout();
    }

    public Titlebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.inflateLayout();
    }

    public Titlebar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.inflateLayout();
    }

    /**
     * The first lookup of an id searches the view tree and stores the result, and later calls
     * return the stored view. For example, setTitle followed by setTitleColor searches for tvTitle
     * only once. A null result is stored too, but get then returns null, so that id is searched
     * again on the next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
