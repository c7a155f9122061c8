package com.vivo.push.b;

import com.vivo.push.a_2;

public final class i extends s {
    public String a;
    public String b;
    public String c;

    public i(int type) {
        super(type);
    }

    // Writes the request id, status and bind result into the params.
    @Override
    public final void c(a_2 params) {
        params.a("req_id", super.a);
        params.a("status_msg_code", super.b);
        params.a("app_id", this.a);
        params.a("client_id", this.b);
        params.a("client_token", this.c);
    }

    public final String d() {
        return this.a;
    }

    public final String e() {
        return this.c;
    }

    // Reads the bind result back from the params.
    @Override
    public final void d(a_2 params) {
        super.d(params);
        this.a = params.a("app_id");
        this.b = params.a("client_id");
        this.c = params.a("client_token");
    }

    @Override
    public final String toString() {
        return "OnBindCommand";
    }
}
