// Stand-in for the vivo push SDK's command base (vendor jar only, not served by any reachable registry): a typed command that writes itself to and reads itself from parameters.
package com.vivo.push;

public abstract class o {
    private final int type;

    public o(int type) {
        this.type = type;
    }

    /** Writes the command type, then the command's own values. */
    public final void a(a_2 params) {
        params.a("command", type);
        c(params);
    }

    public abstract void c(a_2 params);

    public abstract void d(a_2 params);
}
