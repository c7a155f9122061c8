// Stand-in for OPPO HeyTap push's ICallBackResultService (not served by any reachable registry): the registration result callback.
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
    /** code 0 with the registration id on success; another code and null on failure. */
    void onRegister(int code, String registerId);
}
