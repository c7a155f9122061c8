/*
 * Contract for one payment channel: receive data and a callback, then execute.
 */
package app.pay.core;

public interface PayAction<T> {
    void execute();
    void setPayData(PayData<T> data);
    void setPayCallback(PayCallback callback);
}
