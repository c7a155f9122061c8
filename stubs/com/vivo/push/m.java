// Stand-in for the vivo push SDK's main-thread dispatch (vendor jar only, not served by any reachable registry): the handler results are posted to, and their delivery to the app.
package com.vivo.push;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public final class m {
    public static final Handler a = new Handler(Looper.getMainLooper());

    private m() {
    }

    /** Hands a result to the app's own push receiver as a broadcast limited to its package. */
    public static void a(Context context, String method, a_2 params) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent("com.vivo.pushclient.action.RECEIVE");
        intent.setPackage(context.getPackageName());
        intent.putExtras(params.a());
        intent.putExtra("method", method);
        context.sendBroadcast(intent);
    }
}
