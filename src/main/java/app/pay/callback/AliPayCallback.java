/*
 * Handles the response to a payment order request made from CreateNewOrderActivity. On success the
 * response data string is passed to ToastUtils.startPay on the ALI pay channel. On an API error
 * the error message is toasted. The constructor passes its context and both flags straight to
 * ToastObserver.
 */
package app.pay.callback;

import common.util.ToastUtils;

import android.content.Context;

import app.http.ToastObserver;

import com.veldevel.xiaozhi.base.BaseResponse;
import com.veldevel.xiaozhi.http.exception.ApiException;
import com.veldevel.xiaozhi.module.pay.CreateNewOrderActivity;
import com.veldevel.xiaozhi.pay.PayChannel;

public final class AliPayCallback extends ToastObserver<BaseResponse> {
    public final CreateNewOrderActivity activity;

    public AliPayCallback(CreateNewOrderActivity createNewOrderActivity, Context context, boolean toastMessage, boolean showLoading) {
        super(context, toastMessage, showLoading);
        this.activity = createNewOrderActivity;
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        String data = baseResponse.getData();
        // A null data string is rejected with NullPointerException before startPay runs, so
        // startPay never receives a null payload from this callback.
        if (data == null) {
            throw new NullPointerException();
        }
        ToastUtils.startPay(this.activity, PayChannel.ALI, data, null);
    }

    @Override
    public void handleApiError(ApiException apiException) {
        // A null message falls back to a fixed text, so every API error still produces a toast.
        String message = apiException.getMessage();
        if (message != null) {
            ToastUtils.showToast(this.activity, message);
            return;
        } else {
            ToastUtils.showToast(this.activity, "异常！");
            return;
        }
    }
}
