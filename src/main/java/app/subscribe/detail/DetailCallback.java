/*
 * Handles the reply to one card's detail request on the subscribe detail screen. The response data
 * is parsed as a single JSON object and handed to the activity together with the page position
 * fixed at construction. Failures become an error toast that uses the exception's message, or a
 * fixed fallback text when there is none.
 */
package app.subscribe.detail;

import android.content.Context;

import app.http.ToastObserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.veldevel.xiaozhi.base.BaseResponse;
import com.veldevel.xiaozhi.http.exception.ApiException;
import com.veldevel.xiaozhi.module.subscribe.SubscribeDetailActivity;

import common.util.ToastUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * 详情回调处理
 */
public final class DetailCallback extends ToastObserver<BaseResponse> {
    
    public final SubscribeDetailActivity activity;
    /**
     * Page index the request was made for; the parsed detail is bound to this stored position, not
     * to whatever position the activity holds when the reply arrives.
     */
    public final int position;
    
    public DetailCallback(SubscribeDetailActivity activity, int position, Context context, boolean toastMessage,
                          boolean showLoading) {
        super(context, toastMessage, showLoading);
        this.activity = activity;
        this.position = position;
    }
    
    @Override
    public void onSuccess(BaseResponse response) {
        if (response == null) {
            // The null check throws here and names the parameter, so a null response never reaches
            // the parse below.
            Intrinsics.checkNotNullParameter(null, "response");
            throw null;
        }
        
        JSONObject detailData = JSON.parseObject(response.getData());
        Intrinsics.checkExpressionValueIsNotNull(detailData, "JSON.parseObject(response.data)");
        SubscribeDetailActivity.bindItemDetail(activity, position, detailData);
    }
    
    @Override
    public void handleApiError(ApiException apiException) {
        if (apiException == null) {
            Intrinsics.checkNotNullParameter(null, "apiException");
            throw null;
        }
        
        String errorMessage = apiException.getMessage();
        // A null message falls back to the fixed error text, so a toast is still shown.
        if (errorMessage != null) {
            ToastUtils.showErrorToast(activity, errorMessage);
        } else {
            ToastUtils.showErrorToast(activity, "异常！");
        }
    }
}
