/*
 * Vertical LinearLayout base for page blocks. blockData is a public field that GuideListView sets
 * on each bind.
 */
package com.veldevel.xiaozhi.module.home.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;

/**
 * 发现页内容块的基类：bindData 收到块数据，onDataLoaded 收到块另行加载的数据
 */
public abstract class BasePageView extends LinearLayout {
    public JSONObject blockData;

    public BasePageView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public abstract void bindData(JSONObject json);

    public abstract void onDataLoaded(String data);
}
