// Stand-in for the vivo push SDK's alias-result delivery (vendor jar only, not served by any reachable registry): hands the aliases set and failed to the app.
package com.vivo.push.c;

import java.util.List;

final class j extends i {
    j(y handler, int code, List<String> succeeded, List<String> failed, String requestId) {
        super(handler, code, succeeded, failed, requestId, "alias", "onAliasResult");
    }
}
