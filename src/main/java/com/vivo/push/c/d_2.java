/*
 * Bind-command handler like ac, except that it also passes the command's client token along and
 * hands that token to the posted task.
 */
package com.vivo.push.c;

import android.content.Context;
import android.text.TextUtils;

public final class d_2 extends y {
    @Override
    public final void a(com.vivo.push.o command) {
        com.vivo.push.b.i bindCommand = (com.vivo.push.b.i) command;
        String clientToken = bindCommand.e();
        com.vivo.push.e_2.a().a(bindCommand.g(), bindCommand.h(), clientToken);
        // TextUtils.isEmpty treats null and "" alike. If g() is "" and the token is "t1", the
        // extra single-argument call is made; if g() is "x" or the token is empty, it is skipped.
        if (TextUtils.isEmpty(bindCommand.g()) && !TextUtils.isEmpty(clientToken)) {
            com.vivo.push.e_2.a().a(clientToken);
        }
        // This e_2 is the same-package task class, not the com.vivo.push.e_2 singleton used above.
        e_2 task = new e_2(this, clientToken, bindCommand);
        com.vivo.push.m.a.post(task);
    }

    public d_2(com.vivo.push.o command) {
        super(command);
    }

    // Give the posted task access to the handler's context.
    public static Context a(d_2 handler) {
        return handler.a;
    }

    public static Context b(d_2 handler) {
        return handler.a;
    }
}
