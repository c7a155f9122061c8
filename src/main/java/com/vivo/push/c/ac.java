/*
 * Handles a bind command, com.vivo.push.b.i: passes its g() and h() values, with no extra
 * arguments, to com.vivo.push.e_2.a(), then posts an ad task holding this handler and the command
 * to com.vivo.push.m.a.
 */
package com.vivo.push.c;

import android.content.Context;

public final class ac extends y {
    @Override
    public final void a(com.vivo.push.o command) {
        com.vivo.push.b.i bindCommand = (com.vivo.push.b.i) command;
        com.vivo.push.e_2.a().a(bindCommand.g(), bindCommand.h(), new Object[0]);
        ad task = new ad(this, bindCommand);
        com.vivo.push.m.a.post(task);
    }

    public ac(com.vivo.push.o command) {
        super(command);
    }

    // Gives the posted task access to the handler's context.
    public static Context a(ac handler) {
        return handler.a;
    }
}
