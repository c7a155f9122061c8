// Stand-in for Huawei HMS Push's HmsInstanceId (not served by any reachable registry; needs Huawei Mobile Services): hands out a push token made from the app id, scope and this device.
package com.huawei.hms.aaid;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HmsInstanceId {
    private final Context context;

    private HmsInstanceId(Context context) {
        this.context = context.getApplicationContext();
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    /** The token is the same for the same app id, scope, app and device. */
    public String getToken(String appId, String scope) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(scope)) {
            throw new IllegalArgumentException("appId or scope is empty");
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String input = context.getPackageName() + '|' + androidId + '|' + Build.BRAND + '|' + appId + '|' + scope;
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(input.getBytes(StandardCharsets.UTF_8));
            return String.format("%064x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
