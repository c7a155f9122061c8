/*
 * Opens the guide detail screen for the guide_id held in the given JSON object, launched from the
 * context of the detail view's top layout.
 */
package app.subscribe.detail.view;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.veldevel.xiaozhi.module.guide.GuideDetailActivity;
import com.veldevel.xiaozhi.module.subscribe.view.SubscribeDetailView;

import kotlin.jvm.internal.Intrinsics;

/**
 * 引导点击监听器
 */
public final class GuideClickListener implements View.OnClickListener {

    public final SubscribeDetailView view;
    public final JSONObject object;

    public GuideClickListener(SubscribeDetailView view, JSONObject object) {
        this.view = view;
        this.object = object;
    }

    @Override
    public final void onClick(View v) {
        // 获取引导ID
        String guideId = object.getString("guide_id");

        // 获取启动上下文
        Context context = SubscribeDetailView.getTopLayout(view).getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "llTop.context");

        // 启动引导详情页面
        Intrinsics.checkExpressionValueIsNotNull(guideId, "guide_id");
        // A null guide_id fails the check just above and throws instead of launching.
        GuideDetailActivity.launch(context, guideId);
    }
}
