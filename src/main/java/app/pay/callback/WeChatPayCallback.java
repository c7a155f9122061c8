/*
 * Handles the response to a payment order request made from CreateNewOrderActivity. The response
 * data starts a payment on the WEIXIN channel, and on an API error the message, or a fixed
 * fallback, is toasted.
 */
package app.pay.callback;

import common.util.ToastUtils;

import android.content.Context;

import app.http.ToastObserver;

import com.veldevel.xiaozhi.base.BaseResponse;
import com.veldevel.xiaozhi.http.exception.ApiException;
import com.veldevel.xiaozhi.module.pay.CreateNewOrderActivity;
import com.veldevel.xiaozhi.pay.PayChannel;

public final class WeChatPayCallback extends ToastObserver<BaseResponse> {
    public final CreateNewOrderActivity activity;

    public WeChatPayCallback(CreateNewOrderActivity createNewOrderActivity, Context context, boolean toastMessage, boolean showLoading) {
        super(context, toastMessage, showLoading);
        this.activity = createNewOrderActivity;
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        // There is no null check on the data here, unlike AliPayCallback, so the data string is
        // passed to startPay as received.
        ToastUtils.startPay(this.activity, PayChannel.WEIXIN, baseResponse.getData(), null);
    }

    @Override
    public void handleApiError(ApiException apiException) {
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
