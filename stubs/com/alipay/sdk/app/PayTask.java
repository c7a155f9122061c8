// Stand-in for the Alipay SDK's PayTask (not served by any reachable registry; billing is not rebuilt): no payment is ever made, it answers unpaid.
package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String nextResultStatus;
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Only tests call this: the next payV2 answers with this status once. */
    public static synchronized void setNextResultStatusForTest(String resultStatus) {
        nextResultStatus = resultStatus;
    }

    private static synchronized String takeNextResultStatus() {
        String status = nextResultStatus;
        nextResultStatus = null;
        return status;
    }

    /**
     * Answers "4000" (payment failed) for an empty order or a missing activity, else "6001" (the
     * user left the cashier without paying) unless a test has set the next answer.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String status = takeNextResultStatus();
        if (status == null) {
            status = TextUtils.isEmpty(orderInfo) || activity == null ? "4000" : "6001";
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", "");
        return result;
    }
}
