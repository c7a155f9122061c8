// Stand-in for the vivo push SDK's result command base (vendor jar only, not served by any reachable registry): a command carrying a request id and a status code.
package com.vivo.push.b;

import com.vivo.push.a_2;
import com.vivo.push.o;

public abstract class s extends o {
    /** request id */
    public String a;
    /** status code */
    public int b;

    public s(int type) {
        super(type);
    }

    @Override
    public void c(a_2 params) {
        params.a("req_id", a);
        params.a("status_msg_code", b);
    }

    @Override
    public void d(a_2 params) {
        a = params.a("req_id");
        b = params.b("status_msg_code", b);
    }

    public final String g() {
        return a;
    }

    public final int h() {
        return b;
    }
}
