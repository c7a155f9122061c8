// Stand-in for Baidu mobstat's CUID main storage (not served by any reachable registry): makes, upgrades and stores the device's CUID record.
package com.baidu.mobstat;

import android.content.Context;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;
import java.util.concurrent.Semaphore;

public final class bw {
    /** Version of the record format; records stamped with another one are upgraded. */
    private static final String FORMAT_VERSION = "270";

    private final Context context;
    private final bq device;
    private final bl cache;
    // taken by c() and given back by d(), which may run on another thread
    private final Semaphore lock = new Semaphore(1);

    public bw(Context context, bq device, bl cache) {
        this.context = context;
        this.device = device;
        this.cache = cache;
    }

    public static String b() {
        return FORMAT_VERSION;
    }

    public final void c() {
        lock.acquireUninterruptibly();
    }

    public final void d() {
        lock.release();
    }

    /** The stored record, or null. */
    public final a_2 a() {
        String text = cache.a("main");
        return a_2.parse(text != null ? text : device.a());
    }

    public final a_2 a(br record) {
        return new a_2(record.b, record.a, "", false);
    }

    /** A new record with a new CUID made from this device's key and seed (random when null). */
    public final a_2 b(String seed) {
        String key = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String input = key + '|' + (seed != null ? seed : UUID.randomUUID().toString());
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(input.getBytes(StandardCharsets.UTF_8));
            return new a_2(String.format("%032X", new BigInteger(1, digest)), key, "", false);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The stored record unless it was made on the device key exclude. */
    public final a_2 c(String exclude) {
        a_2 info = a();
        return info != null && !android.text.TextUtils.equals(info.deviceKey, exclude) ? info : null;
    }

    /** Writes the record to the device storage when toDevice, unless it holds the same one and not force. */
    public final void a(a_2 info, boolean toDevice, boolean force) {
        String text = info.serialize();
        if (toDevice && (force || !text.equals(device.a()))) {
            device.a(text);
        }
    }

    public final void a(a_2 info) {
        cache.a("main", info.serialize());
    }

    public static final class a_2 {
        private String cuid;
        private final String deviceKey;
        private String version;
        private boolean stamped;

        a_2(String cuid, String deviceKey, String version, boolean stamped) {
            this.cuid = cuid;
            this.deviceKey = deviceKey;
            this.version = version;
            this.stamped = stamped;
        }

        static a_2 parse(String text) {
            if (text == null) {
                return null;
            }
            try {
                JSONObject json = new JSONObject(text);
                return new a_2(json.getString("cuid"), json.optString("key", null), json.optString("ver", ""), json.optBoolean("stamped"));
            } catch (JSONException e) {
                return null;
            }
        }

        String serialize() {
            try {
                return new JSONObject().put("cuid", cuid).put("key", deviceKey).put("ver", version).put("stamped", stamped).toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        /** the device key the CUID was made on */
        public final String a() {
            return deviceKey;
        }

        public final void a(boolean stamped) {
            this.stamped = stamped;
        }

        public final void a(String cuid) {
            this.cuid = cuid;
        }

        public final boolean d() {
            return stamped;
        }

        /** the format version the record was stamped with */
        public final String e() {
            return version;
        }

        /** Stamps the record with the current format version. */
        public final void h() {
            version = FORMAT_VERSION;
            stamped = true;
        }

        public final br i() {
            return new br(deviceKey, cuid);
        }

        /** the CUID */
        public final String k() {
            return cuid;
        }
    }
}
