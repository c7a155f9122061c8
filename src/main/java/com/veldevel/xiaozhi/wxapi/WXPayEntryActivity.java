/*
 * Receives the result of a WeChat payment. Each intent, whether from creation or a later delivery,
 * goes through handle: a payment started through PayLauncher with the WeChat action gets the
 * intent directly and the screen closes; otherwise the WeChat API parses the intent and calls
 * onResp, which posts a JSON status to PayResultHandler.
 */
package com.veldevel.xiaozhi.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.pay.core.PayLauncher;
import app.pay.core.channel.WeChatPayAction;
import app.pay.handler.PayResultHandler;

/**
 * WeChat returns the payment result here; PayResultHandler then shows it and moves on.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public IWXAPI api;

    public PayResultHandler handler;

    public String resultMessage = "支付成功";

    public static final String getResultMessage(WXPayEntryActivity activity) {
        return activity.resultMessage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the first intent is handled here in onCreate, since onResp posts to it.
        handler = new PayResultHandler(this);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        handle(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    /** A WeChat payment under way gets the response through its action; else this screen's handler shows it. */
    private void handle(Intent intent) {
        PayLauncher launcher = PayLauncher.current;
        if (launcher != null && launcher.getPayStrategy() instanceof WeChatPayAction) {
            // Cleared first, so a later intent to this screen falls through to the WeChat API
            // instead of reaching a payment already handed on.
            PayLauncher.current = null;
            ((WeChatPayAction) launcher.getPayStrategy()).setIntent(intent);
            finish();
        } else {
            api.handleIntent(intent, this);
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    /**
     * errCode 0 is status 0 (paid), -2 status 1 (cancelled), anything else status 2 (failed).
     */
    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
            finish();
            return;
        }
        // A non-empty error text from WeChat replaces the default message that getResultMessage
        // returns.
        if (!TextUtils.isEmpty(resp.errStr)) {
            resultMessage = resp.errStr;
        }
        JSONObject json = new JSONObject();
        json.put("success", 0);
        json.put("status", resp.errCode == 0 ? 0 : resp.errCode == -2 ? 1 : 2);
        // Sent as message 16 with the JSON as a string; the "success" key is 0 whatever the
        // outcome, so only status tells paid from cancelled or failed.
        handler.obtainMessage(16, json.toJSONString()).sendToTarget();
    }
}
