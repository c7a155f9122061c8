// Stand-in for Huawei AGConnect's AGConnectServicesConfig (not served by any reachable registry): the app's settings from assets/agconnect-services.json.
package com.huawei.agconnect.config;

import android.content.Context;

import com.huawei.agconnect.config.impl.AGConnectServicesConfigImpl;

public abstract class AGConnectServicesConfig {
    public static AGConnectServicesConfig fromContext(Context context) {
        return new AGConnectServicesConfigImpl(context);
    }

    /** path names nested keys split by "/", e.g. "client/app_id"; def when the file or key is absent. */
    public abstract String getString(String path, String def);
}
