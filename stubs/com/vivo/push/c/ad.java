// Stand-in for the vivo push SDK's bind-result delivery (vendor jar only, not served by any reachable registry): hands the bind result to the app.
package com.vivo.push.c;

import com.vivo.push.a_2;
import com.vivo.push.b.s;
import com.vivo.push.m;

final class ad implements Runnable {
    private final y handler;
    private final s command;

    ad(y handler, s command) {
        this.handler = handler;
        this.command = command;
    }

    @Override
    public final void run() {
        a_2 params = new a_2();
        command.a(params);
        m.a(handler.a, "onBind", params);
    }
}
