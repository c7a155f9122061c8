// Stand-in for the vivo push SDK's client controller (vendor jar only, not served by any reachable registry): keeps request results, the client token and the tags and aliases set.
package com.vivo.push;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class e_2 {
    private static final e_2 instance = new e_2();
    private final Map<String, Integer> results = new HashMap<>();
    private final Set<String> tags = new LinkedHashSet<>();
    private final Set<String> aliases = new LinkedHashSet<>();
    private String token;

    public static e_2 a() {
        return instance;
    }

    /** Records the result code of request requestId; a null id names no request. */
    public final synchronized void a(String requestId, int code, Object... args) {
        if (requestId != null) {
            results.put(requestId, code);
        }
    }

    public final void a(String requestId, int code) {
        a(requestId, code, new Object[0]);
    }

    public final synchronized void a(String token) {
        this.token = token;
    }

    public final synchronized void b(List<String> tags) {
        this.tags.addAll(tags);
    }

    public final synchronized void c(List<String> aliases) {
        this.aliases.addAll(aliases);
    }
}
