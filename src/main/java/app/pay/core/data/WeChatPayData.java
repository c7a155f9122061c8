/*
 * Holds the fields of a WeChat payment request, parsed from the JSON in the order's sign, and
 * reports whether they are all present.
 */
package app.pay.core.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.pay.core.PayData;
import app.pay.core.PayOrder;

public class WeChatPayData implements PayData<WeChatPayData> {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;

    /**
     * The order's sign carries the server's WeChat payment JSON.
     */
    public WeChatPayData(PayOrder payOrder) {

        // If parsing throws, the error is printed and every field stays null, so isValid returns
        // false.
        JSONObject json = null;
        try {
            json = JSON.parseObject(payOrder.getSign());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (json != null) {
            this.appId = json.getString("appid");
            this.partnerId = json.getString("partnerid");
            this.prepayId = json.getString("prepayid");
            // The JSON key is package; the field has a different name because package is a Java
            // keyword.
            this.packageValue = json.getString("package");
            this.nonceStr = json.getString("noncestr");
            this.timeStamp = json.getString("timestamp");
            this.sign = json.getString("sign");
        }
    }

    public boolean isValid() {

        // packageValue is left out of this check, so a missing package key still counts as valid.
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(partnerId) && !TextUtils.isEmpty(prepayId)
                && !TextUtils.isEmpty(nonceStr) && !TextUtils.isEmpty(timeStamp) && !TextUtils.isEmpty(sign);
    }

    @Override
    public WeChatPayData getPayData() {

        // The object is its own payload, so it returns itself.
        return this;
    }
}
