/*
 * Starts one payment by picking the payload and the action for the request's channel, wiring the
 * request's callback into that action and then running it. Only ALI and WEIXIN are handled. Any
 * other channel, or a missing payload, finishes the host activity instead. The launcher records
 * itself as current before anything else.
 */
package app.pay.core;

import android.app.Activity;

import com.veldevel.xiaozhi.pay.PayChannel;

import app.pay.core.channel.AliPayAction;
import app.pay.core.channel.WeChatPayAction;
import app.pay.core.data.AliPayData;
import app.pay.core.data.WeChatPayData;

public class PayLauncher {

    public PayRequest request;

    public Activity activity;

    public PayAction strategy;

    /** The launcher of the payment under way, so WeChat's result activity can hand its response on. */
    public static PayLauncher current;

    public PayLauncher(Activity activity, PayRequest request) {

        this.request = request;
        this.activity = activity;
    }

    public void start() {
        current = this;

        PayData payData = null;

        if (request.channel == PayChannel.ALI) {
            payData = new AliPayData(request.order).getPayData();
        } else if (request.channel == PayChannel.WEIXIN) {
            payData = new WeChatPayData(request.order).getPayData();
        }

        if (request.channel == PayChannel.ALI) {
            strategy = new AliPayAction(activity);
            strategy.setPayCallback(request.callback);
        } else if (request.channel == PayChannel.WEIXIN) {
            strategy = new WeChatPayAction(activity);
            strategy.setPayCallback(request.callback);
        } else {
            strategy = null;
        }

        // Data must be set before execute, because both actions read payData there. When this
        // check fails, the activity closes and no callback fires.
        if (payData != null && strategy != null) {
            strategy.setPayData(payData);
            strategy.execute();
        } else {
            activity.finish();
        }
    }

    public PayAction getPayStrategy() {
        return strategy;
    }
}
