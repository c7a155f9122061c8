/*
 * Holds the push-token state and delivers a new token: sendPushKey broadcasts the token inside the
 * app and then uploads it through the data manager. hasPushToken is shared state. setIsInitHWPush
 * sets it here, PushTokenCallback sets it from the upload result, and TokenFetchTask clears it
 * when fetching fails.
 */
package app.keyboard;

import android.content.Context;
import android.content.Intent;

import app.base.ApplicationContextHolder;
import app.manager.XiaozhiDataManager;

import kotlin.jvm.internal.Intrinsics;

public final class PushKeyHolder {
    public static final PushKeyHolder INSTANCE = new PushKeyHolder();
    public static boolean hasPushToken;

    public final void setIsInitHWPush(boolean hasPushToken) {
        PushKeyHolder.hasPushToken = hasPushToken;
    }

    public static final void sendPushKey(String token) {
        if (token != null) {
            if (token == null) {
                Intrinsics.checkNotNullParameter(null, "push_key");
                throw null;
            }
            // Receivers registered with LocalBroadcastManager for this action read the token from
            // the "push_key" extra; the broadcast goes out before the upload, so they receive it
            // even if the upload fails.
            Intent intent = new Intent("com.veldevel.xiaozhi.broadcast.push.key");
            intent.putExtra("push_key", token);
            Context applicationContext = ApplicationContextHolder.INSTANCE.getApplicationContext();
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent);
            XiaozhiDataManager manager = XiaozhiDataManager.Companion.getGET_INSTANCE();
            Context context = ApplicationContextHolder.mContext;
            if (context != null) {
                // The toast and loading flags are both false, so the upload runs without visible
                // feedback, and the callback stores the outcome in hasPushToken.
                manager.uploadDeviceInfo(token, "Huawei", new PushTokenCallback(context, false, false));
            } else {
                // Reached when ApplicationContextHolder.mContext was never set; by this point the
                // broadcast has already been sent.
                Intrinsics.throwUninitializedPropertyAccessException("mContext");
                throw null;
            }
        } else {
            Intrinsics.checkNotNullParameter(null, "token");
            throw null;
        }
    }
}
