/*
 * Completes phone login: on success it parses the response data, stores the token, user id and
 * phone in the shared data manager, resets the push state, then opens the home screen and closes
 * the login activity. A failure inside that sequence is caught and shown as a generic
 * login-failure toast, and the login screen stays open. API errors show the server's message, or
 * the generic text when there is none.
 */
package app.login;

import common.util.ToastUtils;

import android.content.Context;
import android.content.Intent;

import app.http.ToastObserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.veldevel.xiaozhi.base.BaseResponse;
import com.veldevel.xiaozhi.http.exception.ApiException;
import com.veldevel.xiaozhi.module.home.HomeActivity;
import com.veldevel.xiaozhi.module.login.LoginActivity;

import app.manager.XiaozhiDataManager;

public final class LoginCallback extends ToastObserver<BaseResponse> {
    public final LoginActivity activity;
    public final String phone;

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        // Parsing runs before the try, so only failures after it, such as a missing "_id" object,
        // reach the catch.
        JSONObject json = JSON.parseObject(baseResponse.getData());
        try {
            String id = json.getJSONObject("_id").getString("$id");
            String loginToken = json.getString("login_token");
            // Each step fetches the singleton again, and the token is stored before the user id;
            // the same phone value is written both as phone and as user mobile.
            XiaozhiDataManager manager = XiaozhiDataManager.Companion.getGET_INSTANCE();
            manager.setLoginToken(loginToken);
            manager = XiaozhiDataManager.Companion.getGET_INSTANCE();
            manager.setUserId(id);
            manager = XiaozhiDataManager.Companion.getGET_INSTANCE();
            manager.setPhone(this.phone);
            manager = XiaozhiDataManager.Companion.getGET_INSTANCE();
            manager.resetPushState();
            manager = XiaozhiDataManager.Companion.getGET_INSTANCE();
            manager.setUserMobile(this.phone);
            ToastUtils.showToast(this.activity, "登录成功");
            this.activity.startActivity(new Intent(this.activity, HomeActivity.class));
            // finish runs only after the home activity has been started, which closes the login
            // screen once login has succeeded.
            this.activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(this.activity, "登录异常");
        }
    }

    @Override
    public void handleApiError(ApiException apiException) {
        String msg = apiException.getMessage();
        if (msg != null) {
            ToastUtils.showToast(this.activity, msg);
        } else {
            ToastUtils.showToast(this.activity, "登录异常");
        }
    }

    public LoginCallback(LoginActivity activity, String phone, Context context, boolean toastMessage, boolean showLoading) {
        super(context, toastMessage, showLoading);
        this.activity = activity;
        this.phone = phone;
    }
}
