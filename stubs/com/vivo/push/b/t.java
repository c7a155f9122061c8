// Stand-in for the vivo push SDK's tag/alias result command (vendor jar only, not served by any reachable registry): the entries that were set and those that failed.
package com.vivo.push.b;

import com.vivo.push.a_2;

import java.util.ArrayList;

public final class t extends s {
    private ArrayList<String> succeeded;
    private ArrayList<String> failed;

    public t(int type) {
        super(type);
    }

    @Override
    public final void c(a_2 params) {
        super.c(params);
        params.a("content", succeeded);
        params.a("error_msg", failed);
    }

    @Override
    public final void d(a_2 params) {
        super.d(params);
        succeeded = params.b("content");
        failed = params.b("error_msg");
    }

    /** Entries ("tag/..." or "ali/...") that were set. */
    public final ArrayList<String> d() {
        return succeeded;
    }

    /** Entries that failed. */
    public final ArrayList<String> e() {
        return failed;
    }
}
