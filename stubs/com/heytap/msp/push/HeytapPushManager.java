// Stand-in for OPPO HeyTap push's HeytapPushManager (not served by any reachable registry; needs OPPO's push service): registers by making a registration id from the app key, secret and this device.
package com.heytap.msp.push;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HeytapPushManager {
    private static volatile boolean initialized;

    public static void init(Context context, boolean debug) {
        initialized = context != null;
    }

    /** Answers through callback: -1 before init, -2 without app key and secret, else 0 and the id. */
    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        if (!initialized) {
            callback.onRegister(-1, null);
            return;
        }
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {
            callback.onRegister(-2, null);
            return;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String input = context.getPackageName() + '|' + androidId + '|' + Build.BRAND + '|' + appKey + '|' + appSecret;
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(input.getBytes(StandardCharsets.UTF_8));
            callback.onRegister(0, String.format("%064x", new BigInteger(1, digest)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
