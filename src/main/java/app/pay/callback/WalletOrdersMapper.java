/*
 * An RxJava Function used between two requests. It takes the previous BaseResponse, shows its data
 * as the points text on MyWalletActivity when non-null, and returns the user-orders request from
 * the alternate ApiService so the chain continues with that call.
 */
package app.pay.callback;

import app.base.ApiService;
import app.manager.ServiceProvider;

import io.reactivex.functions.Function;

import com.veldevel.xiaozhi.base.BaseResponse;
import com.veldevel.xiaozhi.module.pay.MyWalletActivity;

public final class WalletOrdersMapper<T, R> implements Function {
    public final MyWalletActivity activity;

    @Override
    public Object apply(Object obj) {
        BaseResponse baseResponse = (BaseResponse) obj;
        String data = baseResponse.getData();
        if (data != null) {
            MyWalletActivity.setPointsText(this.activity, data);
        }
        // The orders request is returned even when the balance data is null.
        return ServiceProvider.INSTANCE.getAltService(ApiService.class).getUserOrders();
    }

    public WalletOrdersMapper(MyWalletActivity myWalletActivity) {
        this.activity = myWalletActivity;
    }
}
