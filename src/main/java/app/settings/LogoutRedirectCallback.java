/*
 * Handles the reply to a logout request from the settings screen. On success it shows a toast,
 * zeroes the unread badge, reads the stored phone number before logout clears app data, finishes
 * every activity on the stack, and opens the next screen. That screen is the login screen when a
 * phone number was stored, or the waiting-for-login screen when none was. On an API error it
 * toasts the exception message, or a generic text when the message is null.
 */
package app.settings;

import common.util.ToastUtils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.http.ToastObserver;
import app.keyboard.UnreadManager;
import app.manager.ActivityStackManager;
import app.manager.XiaozhiDataManager;

import com.veldevel.xiaozhi.base.BaseResponse;
import com.veldevel.xiaozhi.http.exception.ApiException;
import com.veldevel.xiaozhi.module.login.LoginActivity;
import com.veldevel.xiaozhi.module.login.WaitForLoginActivity;
import com.veldevel.xiaozhi.module.settings.SettingsActivity;

public final class LogoutRedirectCallback extends ToastObserver<BaseResponse> {
    public final SettingsActivity activity;

    public LogoutRedirectCallback(SettingsActivity activity, Context context, boolean toastMessage, boolean showLoading) {
        super(context, toastMessage, showLoading);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        ToastUtils.showToast(activity, "退出登录成功");
        UnreadManager.UnreadBadge.setUnreadCount(activity, 0);
        // 清空应用配置
        String phoneNo = XiaozhiDataManager.Companion.getGET_INSTANCE().getPhone();
        XiaozhiDataManager.Companion.getGET_INSTANCE().logout();
        // TextUtils.isEmpty treats null and "" alike, so either one leads to WaitForLoginActivity,
        // while any stored number leads to LoginActivity.
        Intent jump2LoginActivity = TextUtils.isEmpty(phoneNo) ? new Intent(activity, WaitForLoginActivity.class)
                : new Intent(activity, LoginActivity.class);
        ActivityStackManager.Companion.getGetInstance().finishAll();
        activity.startActivity(jump2LoginActivity);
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
