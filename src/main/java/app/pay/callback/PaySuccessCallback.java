/*
 * Renders the payment result on PaySuccessActivity. A non-null response data string goes to
 * renderResult and a null one is ignored. The error override adds no handling of its own.
 */
package app.pay.callback;

import android.content.Context;

import app.http.ToastObserver;

import com.veldevel.xiaozhi.base.BaseResponse;
import com.veldevel.xiaozhi.http.exception.ApiException;
import com.veldevel.xiaozhi.module.pay.PaySuccessActivity;

public final class PaySuccessCallback extends ToastObserver<BaseResponse> {
    public final PaySuccessActivity activity;

    public PaySuccessCallback(PaySuccessActivity paySuccessActivity, Context context, boolean toastMessage, boolean showLoading) {
        super(context, toastMessage, showLoading);
        this.activity = paySuccessActivity;
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        String data = baseResponse.getData();
        // Unlike AliPayCallback, null data is skipped without throwing.
        if (data != null) {
            PaySuccessActivity.renderResult(this.activity, data);
        }
    }

    @Override
    public void handleApiError(ApiException apiException) {
    }
}
