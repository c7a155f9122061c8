/*
 * Bundles channel, order and callback for PayLauncher. setPayCallback must run before start,
 * because start reads the callback at that point.
 */
package app.pay.core;

import com.veldevel.xiaozhi.pay.PayChannel;

public class PayRequest {

    public PayChannel channel;

    public PayOrder order;

    public PayCallback callback;

    public PayRequest(PayChannel channel, PayOrder order) {
        this.channel = channel;
        this.order = order;
    }

    public void setPayCallback(PayCallback callback) {
        this.callback = callback;
    }
}
