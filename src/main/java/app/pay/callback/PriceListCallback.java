/*
 * Fills ProductPricesListActivity with the price list from the server. The response data is parsed
 * as a JSON array and passed to renderPrices. On an API error the message is toasted, or a fixed
 * fallback text when the message is null, and then the activity is finished.
 */
package app.pay.callback;

import common.util.ToastUtils;

import android.content.Context;

import app.http.ToastObserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.veldevel.xiaozhi.base.BaseResponse;
import com.veldevel.xiaozhi.http.exception.ApiException;
import com.veldevel.xiaozhi.module.pay.ProductPricesListActivity;

public final class PriceListCallback extends ToastObserver<BaseResponse> {
    public final ProductPricesListActivity activity;

    public PriceListCallback(ProductPricesListActivity productPricesListActivity, Context context, boolean toastMessage, boolean showLoading) {
        super(context, toastMessage, showLoading);
        this.activity = productPricesListActivity;
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        ProductPricesListActivity productPricesListActivity = this.activity;
        JSONArray parseArray = JSON.parseArray(baseResponse.getData());
        ProductPricesListActivity.renderPrices(productPricesListActivity, parseArray);
    }

    @Override
    public void handleApiError(ApiException apiException) {
        String message = apiException.getMessage();
        if (message != null) {
            ToastUtils.showToast(this.activity, message);
        } else {
            ToastUtils.showToast(this.activity, "异常！");
        }
        // The activity is finished after the toast in both branches, so a failed load never leaves
        // an empty price list open.
        this.activity.finish();
    }
}
