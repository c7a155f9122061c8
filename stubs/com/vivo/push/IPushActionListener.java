// Stand-in for vivo push's IPushActionListener (vivo's SDK is not served by any reachable registry): the result of turnOnPush.
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
