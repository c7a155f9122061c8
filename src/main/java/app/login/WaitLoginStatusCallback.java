/*
 * Reads an "open" flag from the response data and shows the waiting screen's second login button
 * when it equals "1", hiding it otherwise; API errors leave the button unchanged.
 */
package app.login;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import app.http.ToastObserver;

import com.alibaba.fastjson.JSON;
import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.base.BaseResponse;
import com.veldevel.xiaozhi.http.exception.ApiException;
import com.veldevel.xiaozhi.module.login.WaitForLoginActivity;

public final class WaitLoginStatusCallback extends ToastObserver<BaseResponse> {
   public final WaitForLoginActivity activity;

   @Override
   public void onSuccess(BaseResponse baseResponse) {
      String result = JSON.parseObject(baseResponse.getData()).getString("open");
      // Any value other than exactly "1", such as "0", takes the hiding branch.
      if (result.equals("1")) {
         Button button = (Button) this.activity.findCachedViewById(R.id.btnLogin1);
         button.setVisibility(View.VISIBLE);
      } else {
         Button button = (Button) this.activity.findCachedViewById(R.id.btnLogin1);
         // INVISIBLE rather than GONE keeps the button's space in the layout, so the surrounding
         // views do not shift when the flag changes.
         button.setVisibility(View.INVISIBLE);
      }

   }

   @Override
   public void handleApiError(ApiException apiException) {
      // Errors are ignored here.
   }

   public WaitLoginStatusCallback(WaitForLoginActivity activity, Context context, boolean toastMessage, boolean showLoading) {
      super(context, toastMessage, showLoading);
      this.activity = activity;
   }
}
