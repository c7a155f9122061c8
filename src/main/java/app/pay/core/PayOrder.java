/*
 * Holds the signed order string that AliPayData copies and hands to Alipay.
 */
package app.pay.core;

public class PayOrder {

    public String sign;

    public PayOrder() {
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public PayOrder(String sign) {
        this.sign = sign;
    }
}
