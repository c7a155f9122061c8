/*
 * Acts on payment messages for WXPayEntryActivity: codes 16, 48 and 2457 carry a JSON string in
 * msg.obj, and code 32 does nothing.
 */
package app.pay.handler;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.veldevel.xiaozhi.module.pay.PaySuccessActivity;
import com.veldevel.xiaozhi.wxapi.WXPayEntryActivity;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 处理微信支付返回的支付结果
 */
public class PayResultHandler extends Handler {
	public final WXPayEntryActivity activity;
	public PayResultHandler(WXPayEntryActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		String bean = "";
		JSONObject jsonObject = new JSONObject();
		switch (msg.what) {
			case 16:
				// If obj is not a String, this cast throws ClassCastException; the same holds in
				// the other JSON cases.
				bean = (String) msg.obj;
				jsonObject = JSON.parseObject(bean);
				// fastjson's getIntValue returns 0 for a missing key, so a reply with no success
				// field, or no status field, is treated as code 0.
				if (jsonObject.getIntValue("success") == 0) {
					int status = jsonObject.getIntValue("status");
					// Status 0 toasts and opens PaySuccessActivity with CLEAR_TOP, 1 closes quietly, 2 toasts a
					// failure and closes; other values change nothing.
					if (status == 0) {
						try {
							Toast.makeText(activity.getApplicationContext(), WXPayEntryActivity.getResultMessage(activity), Toast.LENGTH_SHORT).show();
							Intent intent = new Intent(activity, PaySuccessActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							// The activity is not finished on this path. CLEAR_TOP removes the
							// activities above an existing PaySuccessActivity instead of stacking
							// a new one.
							activity.startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (status == 1) {
						activity.finish();
					} else if (status == 2) {// 支付失败
						Toast.makeText(activity.getApplicationContext(), "支付失败", Toast.LENGTH_SHORT).show();
						activity.finish();
					}

				}
				break;
			case 32:

				break;
			case 2457:
				bean = (String) msg.obj;
				jsonObject = JSON.parseObject(bean);
				// Shows the server's msg text, whatever it contains, and then always closes the
				// activity.
				Toast.makeText(activity.getApplicationContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
				activity.finish();
				break;
		case 48:
			bean = (String) msg.obj;
			jsonObject = JSON.parseObject(bean);
			// Unlike code 16, only the success flag is checked here; a nonzero flag leaves the
			// activity open and shows nothing.
			if (jsonObject.getIntValue("success") == 0) {
				Toast.makeText(activity.getApplicationContext(), WXPayEntryActivity.getResultMessage(activity), Toast.LENGTH_SHORT).show();
				//将此页面finish掉
				activity.finish();

			}
			break;
			default:
				break;
		}
	}

}
