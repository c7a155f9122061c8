/*
 * Network observer for redeeming an exchange code: on success it shows a fixed confirmation toast
 * and finishes the activity. The two flags go unchanged to the ToastObserver superclass, and error
 * handling is whatever that superclass does.
 */
package app.user.listeners;

import android.content.Context;

import com.veldevel.xiaozhi.base.BaseResponse;
import com.veldevel.xiaozhi.module.user.MyExchangeCodeActivity;

import app.http.ToastObserver;
import common.util.ToastUtils;

public final class ExchangeCodeCallback extends ToastObserver<BaseResponse> {
   public final MyExchangeCodeActivity activity;

   public ExchangeCodeCallback(MyExchangeCodeActivity activity, Context context, boolean showDialog, boolean disMissDialog) {
      super(context, showDialog, disMissDialog);
      this.activity = activity;
   }

   @Override
   public void onSuccess(BaseResponse response) {
      ToastUtils.showToast(activity, "兑换成功");
      activity.finish();
   }
}
