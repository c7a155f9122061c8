// Stand-in for vivo push's PushClient (not served by any reachable registry; needs vivo's push service): turning push on makes a reg id from this device.
package com.vivo.push;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

public class PushClient {
    private static PushClient instance;
    private final Context context;
    private boolean initialized;
    private String regId;

    private PushClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient(context);
        }
        return instance;
    }

    public void initialize() {
        initialized = true;
    }

    /** Answers 0 and sets the reg id once initialized, else 1 (not initialized). */
    public void turnOnPush(IPushActionListener listener) {
        if (initialized) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            regId = UUID.nameUUIDFromBytes((context.getPackageName() + '|' + androidId + '|' + Build.BRAND).getBytes()).toString();
        }
        if (listener != null) {
            listener.onStateChanged(initialized ? 0 : 1);
        }
    }

    public String getRegId() {
        return regId;
    }
}
