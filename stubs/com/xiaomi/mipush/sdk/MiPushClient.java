// Stand-in for Xiaomi MiPush's MiPushClient (not served by any reachable registry; needs Xiaomi's push service): registers by making a reg id from the app id, key and this device.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MiPushClient {
    private static final String PREFS = "mipush_stand_in";

    /** Without an app id and key nothing is registered and getRegId stays null. */
    public static void registerPush(Context context, String appId, String appKey) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            return;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String input = context.getPackageName() + '|' + androidId + '|' + Build.BRAND + '|' + appId + '|' + appKey;
        String regId;
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(input.getBytes(StandardCharsets.UTF_8));
            regId = String.format("%064x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("reg_id", regId).apply();
    }

    public static String getRegId(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("reg_id", null);
    }
}
