/*
 * Handles the splash screen's content request. On success, the JSON content field goes to the
 * activity's privacy-policy display. On an API error, the message is shown as a toast when present
 * and the activity closes. A failure while reading or showing the content also shows a toast and
 * closes the activity.
 */
package app.ui.handler;

import android.content.Context;

import common.util.ToastUtils;

import app.http.ToastObserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.veldevel.xiaozhi.base.BaseResponse;
import com.veldevel.xiaozhi.http.exception.ApiException;
import com.veldevel.xiaozhi.module.SplashActivity;

public final class SplashContentSubscriber extends ToastObserver<BaseResponse> {
    public final SplashActivity activity;

    public SplashContentSubscriber(SplashActivity activity, Context context, boolean toastMessage, boolean showLoading) {
        super(context, toastMessage, showLoading);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse result) {
        if (result == null) {
            throw null;
        } else {
            // Parsing sits outside the try, so an exception from parseObject is not handled by the
            // toast-and-finish branch below.
            JSONObject json = JSON.parseObject(result.getData());

            try {
                SplashActivity splash = this.activity;
                String content = json.getString("content");
                SplashActivity.showPrivacyPolicyOf(splash, content);
            } catch (Exception e) {
                ToastUtils.showToast(this.activity, "异常!");
                this.activity.finish();
            }

        }
    }

    @Override
    public void handleApiError(ApiException apiException) {
        if (apiException == null) {
            throw null;
        } else {
            String message = apiException.getMessage();
            if (message != null) {
                ToastUtils.showToast(this.activity, message);
            }

            this.activity.finish();
        }
    }
}
