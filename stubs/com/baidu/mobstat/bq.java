// Stand-in for Baidu mobstat's CUID device storage (not served by any reachable registry): one stored record in the app's SharedPreferences.
package com.baidu.mobstat;

import android.content.Context;
import android.content.SharedPreferences;

public final class bq {
    private final SharedPreferences prefs;

    public bq(Context context) {
        prefs = context.getSharedPreferences("mobstat_cuid", Context.MODE_PRIVATE);
    }

    final String a() {
        return prefs.getString("cuid_info", null);
    }

    final void a(String record) {
        prefs.edit().putString("cuid_info", record).commit();
    }
}
