package com.veldevel.xiaozhi.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.widget.ClassicsFooterFactory;

/**
 * 刷新布局：加载更多时显示经典底部
 */
public class MyRefreshLayout extends SmartRefreshLayout {
    static {
        setDefaultRefreshFooterCreator(ClassicsFooterFactory.instance);
    }

    public MyRefreshLayout(Context context) {
        super(context);
    }

    public MyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
