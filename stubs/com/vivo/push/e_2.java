// Stand-in for the vivo push SDK's client controller (vendor jar only, not served by any reachable registry): keeps request results,
// the client token and the tags and aliases set, and hands a request's status to the listener waiting for it.
package com.vivo.push;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class e_2 {
    private static final e_2 instance = new e_2();
    private final Map<String, Integer> results = new HashMap<>();
    private final Map<String, IPushActionListener> pending = new HashMap<>();
    private final Set<String> tags = new LinkedHashSet<>();
    private final Set<String> aliases = new LinkedHashSet<>();
    private String token;

    public static e_2 a() {
        return instance;
    }

    /** Keeps the listener under a new request id, which the service's answer carries back. */
    public final synchronized String request(IPushActionListener listener) {
        String requestId = UUID.randomUUID().toString();
        pending.put(requestId, listener);
        return requestId;
    }

    /**
     * Records the result code of request requestId (a null id names no request), with the client token when the
     * answer carries one, and hands the code to the listener waiting for that request.
     */
    public final void a(String requestId, int code, Object... args) {
        IPushActionListener listener = null;
        synchronized (this) {
            if (args.length > 0 && args[0] instanceof String && !((String) args[0]).isEmpty()) {
                token = (String) args[0];
            }
            if (requestId != null) {
                results.put(requestId, code);
                listener = pending.remove(requestId);
            }
        }
        if (listener != null) {
            listener.onStateChanged(code);
        }
    }

    public final void a(String requestId, int code) {
        a(requestId, code, new Object[0]);
    }

    public final synchronized void a(String token) {
        this.token = token;
    }

    public final synchronized String token() {
        return token;
    }

    public final synchronized void b(List<String> tags) {
        this.tags.addAll(tags);
    }

    public final synchronized void c(List<String> aliases) {
        this.aliases.addAll(aliases);
    }
}
