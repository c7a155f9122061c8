/*
 * Shows the user's records on MyWalletActivity. Non-null response data goes to renderRecords, and
 * null data throws NullPointerException. On an API error the message, or a fixed fallback, is
 * toasted and the wallet activity is finished.
 */
package app.pay.callback;

import common.util.ToastUtils;

import android.content.Context;

import app.http.ToastObserver;

import com.veldevel.xiaozhi.base.BaseResponse;
import com.veldevel.xiaozhi.http.exception.ApiException;
import com.veldevel.xiaozhi.module.pay.MyWalletActivity;

public final class WalletCallback extends ToastObserver<BaseResponse> {
    public final MyWalletActivity activity;

    public WalletCallback(MyWalletActivity myWalletActivity, Context context, boolean toastMessage, boolean showLoading) {
        super(context, toastMessage, showLoading);
        this.activity = myWalletActivity;
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        MyWalletActivity myWalletActivity = this.activity;
        String data = baseResponse.getData();
        if (data != null) {
            MyWalletActivity.renderRecords(myWalletActivity, data);
        } else {
            throw new NullPointerException();
        }
    }

    @Override
    public void handleApiError(ApiException apiException) {
        String message = apiException.getMessage();
        if (message != null) {
            ToastUtils.showToast(this.activity, message);
        } else {
            ToastUtils.showToast(this.activity, "异常！");
        }
        // Finishing follows the toast on both branches, so any API error closes the wallet screen.
        this.activity.finish();
    }
}
