/*
 * Handles the server's reply to a phone-binding request from a BindUserPhoneActivity. On success
 * it shows a toast, records the bound phone in the shared XiaozhiDataManager instance and closes
 * the screen. On an API error it either shows the exception's message or, for two specific error
 * codes, shows a fixed toast and sends the user on to login. The constructor flags passed to
 * ToastObserver control the loading and toast behaviour.
 */
package app.user.listeners;

import android.content.Context;

import app.manager.XiaozhiDataManager;
import app.http.ToastObserver;
import common.util.ToastUtils;

import com.veldevel.xiaozhi.base.BaseResponse;
import com.veldevel.xiaozhi.http.exception.ApiException;
import com.veldevel.xiaozhi.module.user.BindUserPhoneActivity;

public final class BindPhoneCallback extends ToastObserver<BaseResponse> {
  public final BindUserPhoneActivity activity;
  public final String phone;

    public BindPhoneCallback(
            BindUserPhoneActivity activity, String phone,
            Context context, boolean toastMessage, boolean showLoading) {
        super(context, toastMessage, showLoading);
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        ToastUtils.showLongToast(this.activity, "绑定成功！");
        // Stores the number given at construction, so the caller must pass the same phone it
        // submitted in the request.
        XiaozhiDataManager.Companion.getGET_INSTANCE().setPhone(this.phone);
        this.activity.finish();
    }

    @Override
    public void handleApiError(ApiException apiException) {
        String errorCode = apiException.getErrorCode();
        // Error codes "-1" and "-2" both take the login branch; any other code shows the
        // exception's own message.
        if (!errorCode.equals("-2") && !errorCode.equals("-1")) {
            String message = apiException.getMessage();
            if (message == null) {
                throw new NullPointerException();
            }
            ToastUtils.showToast(this.activity, message);
        } else {
            ToastUtils.showToast(this.activity, "您已经绑定了手机号码，请直接登录!");
            BindUserPhoneActivity.navigateToLogin(this.activity);
        }
    }
}
