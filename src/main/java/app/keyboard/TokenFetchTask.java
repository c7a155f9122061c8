/*
 * Fetches the device's HMS push token and passes a non-empty one to PushKeyHolder.sendPushKey. Any
 * exception along the way, whether from the config lookup, the token request or sending, clears
 * PushKeyHolder.hasPushToken.
 */
package app.keyboard;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.aaid.HmsInstanceId;

import kotlin.jvm.internal.Intrinsics;

public final class TokenFetchTask implements Runnable {
    public final Context context;

    @Override // java.lang.Runnable
    public final void run() {
        try {
            String appId = com.huawei.agconnect.config.AGConnectServicesConfig.fromContext(this.context).getString("client/app_id", null);
            // getToken is synchronous, so run() blocks its thread until the token request returns.
            String token = HmsInstanceId.getInstance(this.context).getToken(appId, "HCM");
            // A null or empty token sends nothing and leaves hasPushToken unchanged.
            if (!TextUtils.isEmpty(token)) {
                Intrinsics.checkExpressionValueIsNotNull(token, "token");
                PushKeyHolder.sendPushKey(token);
            }
        } catch (Exception e) {
            PushKeyHolder.hasPushToken = false;
            e.printStackTrace();
        }
    }

    public TokenFetchTask(Context context) {
        this.context = context;
    }
}
