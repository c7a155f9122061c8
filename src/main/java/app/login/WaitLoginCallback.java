/*
 * Completes login from the waiting screen: on success it saves the login token and user id in the
 * shared data manager, resets push state, opens home with a "show_guest" extra set to true and
 * closes the waiting activity. Unlike the phone login callback, it stores no phone number. API
 * error code "-2" sends the user to the activity's toLogin helper, and other errors toast their
 * message.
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
import com.veldevel.xiaozhi.module.login.WaitForLoginActivity;

import app.manager.XiaozhiDataManager;

public final class WaitLoginCallback extends ToastObserver<BaseResponse> {
   public final WaitForLoginActivity activity;

   @Override
   public void onSuccess(BaseResponse baseResponse) {
      // Parsing runs before the try; failures after it, such as a missing "_id", are caught and
      // shown as a login-failure toast while the activity stays open.
      JSONObject json = JSON.parseObject(baseResponse.getData());
      try {
         String id = json.getJSONObject("_id").getString("$id");
         String loginToken = json.getString("login_token");
         XiaozhiDataManager manager = XiaozhiDataManager.Companion.getGET_INSTANCE();
         manager.setLoginToken(loginToken);
         manager = XiaozhiDataManager.Companion.getGET_INSTANCE();
         manager.setUserId(id);
         manager = XiaozhiDataManager.Companion.getGET_INSTANCE();
         manager.resetPushState();
         ToastUtils.showToast(this.activity, "登录成功");
         Intent intent = new Intent(this.activity, HomeActivity.class);
         intent.putExtra("show_guest", true);
         this.activity.startActivity(intent);
         this.activity.finish();
      } catch (Exception e) {
         e.printStackTrace();
         ToastUtils.showToast(this.activity, "登录异常");
      }
   }

   @Override
   public void handleApiError(ApiException apiException) {
      // The error code decides between redirecting and toasting, and it is compared as a string,
      // not as a number.
      String errorCode = apiException.getErrorCode();
      // "-2" means the phone number is already bound.
      if (errorCode.equals("-2")) {
         ToastUtils.showToast(this.activity, "您已经绑定了手机号码，请直接登录!");
         WaitForLoginActivity.toLogin(this.activity);
      } else {
         WaitForLoginActivity current = this.activity;
         String message = apiException.getMessage();
         // A missing message throws a NullPointerException here instead of showing an empty toast.
         if (message == null) {
            throw new NullPointerException();
         }

         ToastUtils.showToast(current, message);
      }

   }

   public WaitLoginCallback(WaitForLoginActivity activity, Context context, boolean toastMessage, boolean showLoading) {
      super(context, toastMessage, showLoading);
      this.activity = activity;
   }
}
