// Stand-in for Alibaba Cloud push's PushServiceFactory (not served by any reachable registry; needs Alibaba's push channel): a push service whose device id is made from this app and device.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class PushServiceFactory {
    private static final Service service = new Service();

    private PushServiceFactory() {
    }

    public static void init(Context context) {
        Context app = context.getApplicationContext();
        String androidId = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        String input = app.getPackageName() + '|' + androidId + '|' + Build.BRAND;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(input.getBytes(StandardCharsets.UTF_8));
            service.deviceId = String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static CloudPushService getCloudPushService() {
        return service;
    }

    private static final class Service implements CloudPushService {
        volatile String deviceId = "";

        @Override
        public String getDeviceId() {
            return deviceId;
        }

        /**
         * In this stub, register answers at once, on the caller's thread, with the id that init
         * built locally, and contacts no server, unlike Alibaba Cloud push, whose register first
         * connects to its push channel.
         */
        @Override
        public void register(Context context, CommonCallback callback) {
            if (deviceId.isEmpty()) {
                callback.onFailed("-1", "PushServiceFactory.init was not called");
            } else {
                callback.onSuccess(deviceId);
            }
        }
    }
}
