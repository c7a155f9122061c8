// Stand-in for vivo push's PushClient (not served by any reachable registry; needs vivo's push service): turning push on
// plays the service's part, answering with a bind command made from this device that runs through the bind handlers.
package com.vivo.push;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.vivo.push.b.i;
import com.vivo.push.c.ac;
import com.vivo.push.c.d_2;
import com.vivo.push.c.y;

import java.util.UUID;

public class PushClient {
    private static PushClient instance;
    private final Context context;
    private boolean initialized;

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

    /** Answers 1 (not initialized) at once; else the service's bind answer (status 0) runs through d_2, which hands on the token and the status, then ac. */
    public void turnOnPush(IPushActionListener listener) {
        if (!initialized) {
            if (listener != null) {
                listener.onStateChanged(1);
            }
            return;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        i bind = new i(7);
        ((com.vivo.push.b.s) bind).a = e_2.a().request(listener);
        bind.a = context.getPackageName();
        bind.b = androidId;
        bind.c = UUID.nameUUIDFromBytes((context.getPackageName() + '|' + androidId + '|' + Build.BRAND).getBytes()).toString();
        for (y handler : new y[]{new d_2(bind), new ac(bind)}) {
            handler.a(context);
            m.a.post(handler);
        }
    }

    public String getRegId() {
        return e_2.a().token();
    }
}
