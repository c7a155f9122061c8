/*
 * Alipay payload taken from the order's sign. It is its own PayData, so getPayData returns itself,
 * and isValid rejects a null or empty sign.
 */
package app.pay.core.data;

import android.text.TextUtils;

import app.pay.core.PayData;
import app.pay.core.PayOrder;

public class AliPayData implements PayData<AliPayData> {

    public String sign;

    public AliPayData(PayOrder payOrder) {

        this.sign = payOrder.getSign();
    }

    public boolean isValid() {

        return !TextUtils.isEmpty(sign);
    }

    @Override
    public AliPayData getPayData() {

        return this;
    }


}
