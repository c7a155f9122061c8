package app.pay.callback;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import app.pay.core.PayCallback;

import com.veldevel.xiaozhi.module.pay.PaySuccessActivity;
import com.veldevel.xiaozhi.pay.PayError;

/**
 * The callback startPay gives the pay actions. Alipay answers on its worker thread, so the result
 * is handled on the main thread: success opens PaySuccessActivity, an error shows its message.
 */
public final class PayResultCallback implements PayCallback, Runnable {
    public final Activity activity;
    public PayError error;

    @Override
    public void onSuccess(Object data) {
        this.error = null;
        activity.runOnUiThread(this);
    }

    @Override
    public void onError(PayError error) {
        this.error = error;
        activity.runOnUiThread(this);
    }

    @Override
    public void run() {
        if (error == null) {
            activity.startActivity(new Intent(activity, PaySuccessActivity.class));
            activity.finish();
        } else {
            Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public PayResultCallback(Activity activity) {
        this.activity = activity;
    }
}
