/*
 * Handles the reply to a user-info edit from EditUserInfoActivity. The activity is finished on
 * both success and API error, so the user leaves the screen either way. On error, the exception's
 * message is toasted first, or a fixed fallback text when the message is null.
 */
package app.user.listeners;

import android.content.Context;

import app.http.ToastObserver;
import common.util.ToastUtils;

import com.veldevel.xiaozhi.base.BaseResponse;
import com.veldevel.xiaozhi.http.exception.ApiException;
import com.veldevel.xiaozhi.module.user.EditUserInfoActivity;

public final class EditUserInfoCallback extends ToastObserver<BaseResponse> {
    public final EditUserInfoActivity activity;

    public EditUserInfoCallback(EditUserInfoActivity activity, Context context, boolean toastMessage, boolean showLoading) {
        super(context, toastMessage, showLoading);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        this.activity.finish();
    }

    @Override
    public void handleApiError(ApiException apiException) {
        String message = apiException.getMessage();
        if (message != null) {
            ToastUtils.showToast(this.activity, message);
        } else {
            ToastUtils.showToast(this.activity, "异常！");
        }

        this.activity.finish();
    }
}
