/*
 * Sets, once when the class loads, the default footer and header creators that the refresh layout
 * falls back on when none is declared; the two constructors only pass on to the base class.
 */
package com.veldevel.xiaozhi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.wrapper.RefreshHeaderWrapper;

import app.widget.ClassicsFooterFactory;

/**
 * 刷新布局：加载更多时显示经典底部；下拉时显示一行提示（2.x 内核不再自带默认头部，没有头部就无法下拉刷新）
 */
public class MyRefreshLayout extends SmartRefreshLayout {
    static {
        setDefaultRefreshFooterCreator(ClassicsFooterFactory.instance);
        setDefaultRefreshHeaderCreator((context, layout) -> {
            TextView header = new TextView(context);
            header.setText("下拉刷新");
            header.setGravity(Gravity.CENTER);
            // Padding is in raw pixels, so the header's height varies with screen density.
            header.setPadding(0, 40, 0, 40);
            return new RefreshHeaderWrapper(header);
        });
    }

    public MyRefreshLayout(Context context) {
        super(context);
    }

    public MyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
