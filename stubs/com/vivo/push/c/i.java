// Stand-in for the vivo push SDK's tag-result delivery (vendor jar only, not served by any reachable registry): hands the tags (or, for j, the aliases) set and failed to the app.
package com.vivo.push.c;

import com.vivo.push.a_2;
import com.vivo.push.m;

import java.util.ArrayList;
import java.util.List;

class i implements Runnable {
    private final y handler;
    private final int code;
    private final List<String> succeeded;
    private final List<String> failed;
    private final String requestId;
    private final String kind;
    private final String method;

    i(y handler, int code, List<String> succeeded, List<String> failed, String requestId) {
        this(handler, code, succeeded, failed, requestId, "tags", "onTagsResult");
    }

    i(y handler, int code, List<String> succeeded, List<String> failed, String requestId, String kind, String method) {
        this.kind = kind;
        this.method = method;
        this.handler = handler;
        this.code = code;
        this.succeeded = succeeded;
        this.failed = failed;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        a_2 params = new a_2();
        params.a("req_id", requestId);
        params.a("status_msg_code", code);
        params.a("success_" + kind, new ArrayList<>(succeeded));
        params.a("fail_" + kind, new ArrayList<>(failed));
        m.a(handler.a, method, params);
    }
}
