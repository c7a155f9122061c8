/*
 * Common base for channel actions, holding the payload and the callback that each action's execute
 * and result handling read.
 */
package app.pay.core;

public abstract class BasePayAction<T> implements PayAction {

    public PayData<T> payData;

    public PayCallback payCallback;

    @Override
    public void setPayCallback(PayCallback callback) {
        this.payCallback = callback;
    }

    @Override
    public void setPayData(PayData data) {
        this.payData = data;
    }

}
