// Stand-in for Alibaba Cloud push's CloudPushService (not served by any reachable registry; needs Alibaba's push channel): the device id and registration.
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {
    /** Empty until PushServiceFactory.init has run. */
    String getDeviceId();

    void register(Context context, CommonCallback callback);
}
