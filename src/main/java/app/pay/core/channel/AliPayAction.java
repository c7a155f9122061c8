/*
 * Runs an Alipay payment off the main thread. execute hands this object to a one-thread executor,
 * and its run checks the host activity, validates the signed order, makes the blocking payV2 call
 * and maps resultStatus to a success or a coded PayError. The callback therefore fires on that
 * worker thread. The codes match the WeChat action: 0 is cancel, -1 is failure, -2 is platform
 * unavailable, -3 is still processing and -4 is anything else.
 */
package app.pay.core.channel;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.veldevel.xiaozhi.pay.PayError;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.pay.core.BasePayAction;
import app.pay.core.data.AliPayData;

public class AliPayAction extends BasePayAction<AliPayData> implements Runnable {

    public ExecutorService executor;

    public WeakReference<Activity> activityRef;

    public PayTask payTask;

    public AliPayAction(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void execute() {
        executor = Executors.newSingleThreadExecutor();
        executor.execute(this);
        // The worker thread ends once this payment has run, whichever way it returns.
        executor.shutdown();
    }

    @Override
    public void run() {

        // This defaults to stopping. It only becomes false when the activity is present, not
        // finishing and not destroyed, or when the destroyed check throws.
        boolean isState = true;

        Activity activity;

        if ((activity = activityRef.get()) == null || activity.isFinishing()) {
            // activity is gone, stop here
        } else {

            try {
                isState = activity.isDestroyed();
            } catch (Exception e) {
                e.printStackTrace();
                isState = false;
            }
        }

        // With no usable activity the run ends quietly, and no callback is made.
        if (isState) {

            if (executor != null) {
                executor.shutdownNow();
            }

            return;
        }


        if (payCallback == null) {
            throw new NullPointerException("PayCallBack is Null");
        }

        AliPayData payData = this.payData.getPayData();

        if (payData == null || !payData.isValid()) {

            payCallback.onError(new PayError(-2, "无法初始化支付平台"));
            return;
        }

        // The PayTask is created once per action and reused on any later run.
        if (this.payTask == null) {
            this.payTask = new PayTask(activityRef.get());
        }

        // payV2 blocks until the Alipay flow returns, and the second argument asks the SDK to show
        // its loading indicator.
        Map<String, String> result = this.payTask.payV2(payData.sign, true);

        String memo = null;
        String resultStatus = null;

        if (result != null) {

            for (String key : result.keySet()) {

                if (TextUtils.equals(key, "resultStatus")) {
                    resultStatus = result.get(key);
                } else if (TextUtils.equals(key, "result")) {
                    String resultStr = result.get(key);
                } else if (TextUtils.equals(key, "memo")) {
                    memo = result.get(key);
                }
            }
        }

        int state = -1;

        // Maps the Alipay status to an internal state. For example, 6001 gives 0 and 8000 gives 3,
        // and any unlisted status leaves -1.
        switch (resultStatus) {

            case "9000": //支付成功
                state = 1;
                break;
            case "4000": //支付失败
                state = 4;
                break;
            case "6001":  //取消支付
                state = 0;
                break;
            case "8000": //正在处理
                state = 3;
                break;
            case "6002":
                state = 2;
                break;
        }

        int errorCode = -4;

        // State 0 gives code 0, states 2 and 4 give -1, state 3 gives -3 and state -1 falls to -4.
        // Only state 1 reports success and returns.
        switch (state) {

            case 0:
                errorCode = 0;
                break;
            case 2:
                errorCode = -1;
                break;
            case 1:
                payCallback.onSuccess(null);
                return;
            case 3:
                errorCode = -3;
                break;
            case 4:
                errorCode = -1;
                break;
            default:
                errorCode = -4;
                break;
        }

        // The memo from Alipay is used as the message when present, and an empty or absent memo
        // uses the fixed retry text.
        payCallback.onError(new PayError(errorCode, TextUtils.isEmpty(memo) ? "支付失败，请重试！" : memo));

        if (executor != null) {
            executor.shutdownNow();
        }
    }
}
