// Stand-in for the vivo push SDK's registration-id delivery (vendor jar only, not served by any reachable registry): hands the client token to the app.
package com.vivo.push.c;

import com.vivo.push.a_2;
import com.vivo.push.b.s;
import com.vivo.push.m;

final class e_2 implements Runnable {
    private final y handler;
    private final String token;
    private final s command;

    e_2(y handler, String token, s command) {
        this.handler = handler;
        this.token = token;
        this.command = command;
    }

    @Override
    public final void run() {
        a_2 params = new a_2();
        command.a(params);
        params.a("reg_id", token);
        m.a(handler.a, "onReceiveRegId", params);
    }
}
