/*
 * Handles the reply to an account-cancellation request made from the settings screen. On success
 * it shows a toast, zeroes the unread badge, clears stored app data through logout, finishes every
 * activity on the stack and opens the waiting-for-login screen. On an API error it toasts the
 * exception message, or a generic text when the message is null.
 */
package app.settings;

import common.util.ToastUtils;

import android.content.Context;
import android.content.Intent;

import app.http.ToastObserver;
import app.keyboard.UnreadManager;
import app.manager.ActivityStackManager;
import app.manager.XiaozhiDataManager;

import com.veldevel.xiaozhi.base.BaseResponse;
import com.veldevel.xiaozhi.http.exception.ApiException;
import com.veldevel.xiaozhi.module.login.WaitForLoginActivity;
import com.veldevel.xiaozhi.module.settings.SettingsActivity;

public final class CancelUserCallback extends ToastObserver<BaseResponse> {
    public final SettingsActivity activity;

    public CancelUserCallback(SettingsActivity activity, Context context, boolean toastMessage, boolean showLoading) {
        super(context, toastMessage, showLoading);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        ToastUtils.showToast(activity, "注销成功");
        // 清空未读消息
        UnreadManager.UnreadBadge.setUnreadCount(activity, 0);
        // 清空应用配置
        XiaozhiDataManager.Companion.getGET_INSTANCE().logout();
        // The stack is cleared before the login screen is launched, so the new screen is not among
        // those finished.
        ActivityStackManager.Companion.getGetInstance().finishAll();
        activity.startActivity(new Intent(activity, WaitForLoginActivity.class));
        activity.finish();
    }

    @Override
    public void handleApiError(ApiException apiException) {
        String message = apiException.getMessage();
        if (message != null) {
            ToastUtils.showToast(activity, message);
        } else {
            ToastUtils.showToast(activity, "异常");
        }
    }
}
