/*
 * Fills the creator name and circular avatar of a SubscribeDetailView from a JSON response. Any
 * exception while parsing or binding is printed, and the view keeps whatever was set before the
 * failure. API errors change nothing.
 */
package app.subscribe.detail.view;

import android.content.Context;
import android.widget.ImageView;

import app.http.ToastObserver;
import app.image.ImageLoaderKt;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.veldevel.xiaozhi.base.BaseResponse;
import com.veldevel.xiaozhi.http.exception.ApiException;
import com.veldevel.xiaozhi.module.subscribe.view.SubscribeDetailView;

import kotlin.jvm.internal.Intrinsics;

/**
 * 订阅详情信息回调处理
 */
public final class CreaterInfoCallback extends ToastObserver<BaseResponse> {

    public final SubscribeDetailView view;

    public CreaterInfoCallback(SubscribeDetailView view, Context context, boolean toastMessage, boolean showLoading) {
        super(context, toastMessage, showLoading);
        this.view = view;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (response == null) {
            Intrinsics.checkNotNullParameter(null, "response");
            throw null;
        }

        try {
            // A null data string gives no object, so the first field read throws into the catch
            // below.
            JSONObject subscribeInfo = JSON.parseObject(response.getData());

            // 设置创建者信息
            SubscribeDetailView.getCreatorName(view).setText(subscribeInfo.getString("creater_title"));

            // 设置创建者头像
            ImageView avatarView = SubscribeDetailView.getCreatorAvatar(view);
            Context context = getContext();
            String avatarUrl = "http://" + subscribeInfo.getString("creater_avatar_address");
            // The name is set before this call, so if the avatar step throws, the new name stays.
            ImageLoaderKt.loadWithCircle(avatarView, context, avatarUrl);

        } catch (Exception e) {
            // 异常处理：打印堆栈信息
            e.printStackTrace();
        }
    }

    @Override
    public void handleApiError(ApiException apiException) {
        if (apiException == null) {
            Intrinsics.checkNotNullParameter(null, "apiException");
            throw null;
        }
    }
}
