/*
 * Turns a successful order-creation response into the next payment screen. The response data is
 * parsed as a JSON object and the order id is read from its nested "_id" then "$id" keys. That id,
 * plus the product name, price and points captured at construction, builds a ProductPayData.
 * CreateNewOrderActivity is started with it and the price list activity is finished. On an API
 * error the message is toasted, or a fixed fallback text if the message is null.
 */
package app.pay.callback;

import common.util.ToastUtils;

import android.content.Context;

import app.http.ToastObserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.veldevel.xiaozhi.base.BaseResponse;
import com.veldevel.xiaozhi.http.exception.ApiException;
import com.veldevel.xiaozhi.model.ProductPayData;
import com.veldevel.xiaozhi.module.pay.CreateNewOrderActivity;
import com.veldevel.xiaozhi.module.pay.ProductPricesListActivity;

public final class OrderCreateCallback extends ToastObserver<BaseResponse> {
    public final ProductPricesListActivity activity;
    public final String productName;
    public final String price;
    public final String points;

    public OrderCreateCallback(ProductPricesListActivity productPricesListActivity, String productName, String price, String points, Context context, boolean toastMessage, boolean showLoading) {
        super(context, toastMessage, showLoading);
        this.activity = productPricesListActivity;
        this.productName = productName;
        this.price = price;
        this.points = points;
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        JSONObject parseObject = JSON.parseObject(baseResponse.getData());
        // If "_id" is absent, getJSONObject yields null and the chained getString throws, so no
        // order screen is started.
        ProductPayData productPayData = new ProductPayData(parseObject.getJSONObject("_id").getString("$id"), productName, price, points);
        CreateNewOrderActivity.start(this.activity, productPayData);
        // The price list is finished after the start call, so going back from the order screen
        // does not return to it.
        this.activity.finish();
    }

    @Override
    public void handleApiError(ApiException apiException) {
        String message = apiException.getMessage();
        if (message != null) {
            ToastUtils.showToast(this.activity, message);
        } else {
            ToastUtils.showToast(this.activity, "异常！");
        }
    }
}
