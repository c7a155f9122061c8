/*
 * Handles the user-info response on the splash screen. When the keys exist, it copies user_mobile
 * and user_nickName from the JSON data into XiaozhiDataManager and then goes to the home screen.
 * An API error skips the copy but also calls gotoHomeOf, so both outcomes end on the home screen.
 */
package app.ui.handler;

import android.content.Context;

import app.http.ToastObserver;
import app.manager.XiaozhiDataManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.veldevel.xiaozhi.base.BaseResponse;
import com.veldevel.xiaozhi.http.exception.ApiException;
import com.veldevel.xiaozhi.module.SplashActivity;

public final class UserInfoSubscriber extends ToastObserver<BaseResponse> {
    public final SplashActivity activity;

    public UserInfoSubscriber(SplashActivity activity, Context context, boolean toastMessage, boolean showLoading) {
        super(context, toastMessage, showLoading);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse result) {
        if (result == null) {
            throw null;
        } else {
            JSONObject json = JSON.parseObject(result.getData());
            // containsKey is true even when the key maps to null, and in that case getString
            // passes null to the setter.
            if (json.containsKey("user_mobile")) {
                XiaozhiDataManager manager = XiaozhiDataManager.Companion.getGET_INSTANCE();
                String mobile = json.getString("user_mobile");
                manager.setUserMobile(mobile);
            }

            if (json.containsKey("user_nickName")) {
                XiaozhiDataManager manager = XiaozhiDataManager.Companion.getGET_INSTANCE();
                manager.setUserNickName(json.getString("user_nickName"));
            }

            SplashActivity.gotoHomeOf(this.activity);
        }
    }

    @Override
    public void handleApiError(ApiException apiException) {
        if (apiException == null) {
            throw null;
        } else {
            SplashActivity.gotoHomeOf(this.activity);
        }
    }
}
