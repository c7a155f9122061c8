/*
 * Drives the Alipay and WeChat pay actions directly, with a callback that records the outcome as
 * "success" or as the error's code and message, and compares that text for each channel's result
 * codes. alipay sets the status the PayTask hook hands back next, then runs the action on the test
 * thread; weChat feeds a response to onResp. A null outcome means the callback was never called.
 */
package app.pay.core.channel;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.veldevel.xiaozhi.pay.PayError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.pay.core.PayCallback;
import app.pay.core.PayOrder;
import app.pay.core.data.AliPayData;

/** How each channel's answer maps to success or a PayError code and message. */
@RunWith(RobolectricTestRunner.class)
public class PayResultCodesTest {
    /**
     * JUnit builds a new instance per test, so each test gets its own activity and outcome.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private String outcome;

    private final PayCallback record = new PayCallback() {
        @Override
        public void onSuccess(Object data) {
            outcome = "success";
        }

        @Override
        public void onError(PayError error) {
            outcome = error.getCode() + " " + error.getMessage();
        }
    };

    private String alipay(String orderInfo, String status) {
        // Reset before each call so a result left by an earlier call cannot pass for this one.
        outcome = null;
        PayTask.setNextResultStatusForTest(status);
        AliPayAction action = new AliPayAction(activity);
        action.setPayCallback(record);
        action.setPayData(new AliPayData(new PayOrder(orderInfo)));
        action.run();
        return outcome;
    }

    private String weChat(BaseResp resp) {
        outcome = null;
        WeChatPayAction action = new WeChatPayAction(activity);
        action.setPayCallback(record);
        action.onResp(resp);
        return outcome;
    }

    /**
     * Only errCode and errStr are set; the response type comes from PayResp itself.
     */
    private static PayResp pay(int errCode, String errStr) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.errStr = errStr;
        return resp;
    }

    @Test
    public void alipayStatusCodes() {
        assertEquals("success", alipay("order", "9000"));
        assertEquals("0 支付失败，请重试！", alipay("order", "6001"));
        assertEquals("-1 支付失败，请重试！", alipay("order", "4000"));
        assertEquals("-1 支付失败，请重试！", alipay("order", "6002"));
        assertEquals("-3 支付失败，请重试！", alipay("order", "8000"));
        assertEquals("-4 支付失败，请重试！", alipay("order", "5000"));
        // The stand-in by itself: unpaid, and failed for an empty order (then the action does not even ask it).
        assertEquals("0 支付失败，请重试！", alipay("order", null));
        assertEquals("-2 无法初始化支付平台", alipay("", null));
    }

    @Test
    public void weChatErrorCodes() {
        // errCode -2 counts as a cancel with code 0, not as a failure.
        assertEquals("success", weChat(pay(0, null)));
        assertEquals("0 取消支付", weChat(pay(-2, null)));
        assertEquals("-1 支付失败", weChat(pay(-1, null)));
        assertEquals("-1 支付失败", weChat(pay(-3, null)));
        assertEquals("-1 支付失败", weChat(pay(-4, null)));
        assertEquals("-2 无法初始化支付平台", weChat(pay(-5, null)));
        assertEquals("-4 支付失败，请重试！", weChat(pay(-6, null)));
        // A non-empty errStr replaces the message while the code stays -1.
        assertEquals("-1 签名错误", weChat(pay(-1, "签名错误")));
        // A response that is not a payment leaves the callback uncalled.
        assertEquals(null, weChat(new SendAuth.Resp()));
    }
}
