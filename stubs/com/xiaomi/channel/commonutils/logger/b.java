// Stand-in for the MiPush SDK's logger (not served by any reachable registry): writes to android.util.Log.
package com.xiaomi.channel.commonutils.logger;

import android.util.Log;

public class b {
    public static void a(String msg) {
        Log.w("MiPush", msg);
    }

    public static void d(String msg) {
        Log.d("MiPush", msg);
    }
}
