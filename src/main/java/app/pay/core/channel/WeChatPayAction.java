/*
 * Starts a WeChat payment and turns WeChat's later response into the shared callback. execute
 * checks that the WeChat app is installed, validates the payload, copies it into a PayReq,
 * registers the app id and sends the request. The outcome arrives as an intent, passed through
 * setIntent, or through setPayCallback at setup, into handleIntent, which calls onResp. The error
 * codes match the Alipay action: 0 is cancel, -1 is failure, -2 is platform unavailable and -4 is
 * anything else.
 */
package app.pay.core.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.veldevel.xiaozhi.pay.PayError;

import java.lang.ref.WeakReference;

import app.pay.core.BasePayAction;
import app.pay.core.PayCallback;
import app.pay.core.data.WeChatPayData;

public class WeChatPayAction extends BasePayAction<WeChatPayData> implements IWXAPIEventHandler {

    public WeakReference<Activity> activityRef;

    public IWXAPI api;

    public WeChatPayAction(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        this.api = WXAPIFactory.createWXAPI(activityRef.get(), "YOUR_WECHAT_APP_ID");
    }

    /**
     * Passing this activity's intent once the callback is set means that, when the activity was
     * opened with a payment result, the result reaches onResp and the callback at once.
     */
    @Override
    public void setPayCallback(PayCallback callback) {
        super.setPayCallback(callback);
        this.api.handleIntent(activityRef.get().getIntent(), this);
    }

    @Override
    public void execute() {

        Context context = activityRef.get();

        // A separate API instance is built only to ask whether the WeChat app is installed.
        // Without the app, the user sees a toast and the callback gets code -2.
        boolean isTrueAction = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID").isWXAppInstalled();
        if (!isTrueAction) {
            Toast.makeText(context, "请先安装微信客户端", Toast.LENGTH_SHORT).show();
        }

        if (!isTrueAction) {
            payCallback.onError(new PayError(-2, "无法初始化支付平台"));
            return;
        }

        WeChatPayData payData = this.payData.getPayData();

        // A missing or invalid payload reports -4, not the -2 that an absent app gives.
        if (payData == null || !payData.isValid()) {
            payCallback.onError(new PayError(-4, "支付失败，请重试！"));
            return;
        }

        PayReq request = new PayReq();
        request.appId = payData.appId;
        request.partnerId = payData.partnerId;
        request.prepayId = payData.prepayId;
        request.packageValue = payData.packageValue;
        request.nonceStr = payData.nonceStr;
        request.timeStamp = payData.timeStamp;
        request.sign = payData.sign;
        // Registration uses the payload's app id, not the id the api was created with.
        api.registerApp(request.appId);
        api.sendReq(request);
    }

    /**
     * Requests started by WeChat are ignored, because only responses matter here.
     */
    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {


        if (payCallback == null) {
            throw new NullPointerException("PayCallBack is Null");
        }


        // Responses of any type other than a payment are dropped without a callback.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {

            int errorCode = -4;

            String errorMsg = "支付失败";

            // WeChat codes map as follows: -5 to -2, then -4, -3 and -1 to -1, then -2 (user
            // cancel) to 0, 0 to success and any other code to -4. In each error case a non-empty
            // errStr replaces the default message.
            switch (resp.errCode) {
                case -5:

                    errorCode = -2;
                    errorMsg = "无法初始化支付平台";
                    if (!TextUtils.isEmpty(resp.errStr)) {
                        errorMsg = resp.errStr;
                    }

                    break;
                case -4:
                    errorCode = -1;
                    errorMsg = "支付失败";
                    if (!TextUtils.isEmpty(resp.errStr)) {
                        errorMsg = resp.errStr;
                    }

                    break;
                case -3:
                    errorCode = -1;

                    errorMsg = "支付失败";
                    if (!TextUtils.isEmpty(resp.errStr)) {
                        errorMsg = resp.errStr;
                    }

                    break;
                case -2:
                    errorCode = 0;
                    errorMsg = "取消支付";

                    if (!TextUtils.isEmpty(resp.errStr)) {
                        errorMsg = resp.errStr;
                    }

                    break;
                case -1:
                    errorCode = -1;

                    errorMsg = "支付失败";
                    if (!TextUtils.isEmpty(resp.errStr)) {
                        errorMsg = resp.errStr;
                    }
                    break;
                case 0:
                    payCallback.onSuccess(null);
                    return;
                default:
                    errorCode = -4;

                    errorMsg = "支付失败，请重试！";
                    if (!TextUtils.isEmpty(resp.errStr)) {
                        errorMsg = resp.errStr;
                    }
                    break;
            }

            payCallback.onError(new PayError(errorCode, errorMsg));
        }
    }

    /**
     * Feeds the result activity's intent to the SDK, which calls onResp with the parsed payment
     * response.
     */
    public void setIntent(Intent data) {
        if (api == null) {
            return;
        }

        api.handleIntent(data, this);
    }
}
