// Stand-in for the vivo push SDK's command handler base (vendor jar only, not served by any reachable registry): runs a handler on one received command.
package com.vivo.push.c;

import android.content.Context;

import com.vivo.push.o;

public abstract class y implements Runnable {
    protected Context a;
    private final o command;

    public y(o command) {
        this.command = command;
    }

    public final void a(Context context) {
        this.a = context;
    }

    public abstract void a(o command);

    @Override
    public final void run() {
        a(command);
    }
}
