// Stand-in for Baidu mobstat's CUID memory cache (not served by any reachable registry): values kept for this process.
package com.baidu.mobstat;

import java.util.concurrent.ConcurrentHashMap;

public final class bl {
    private final ConcurrentHashMap<String, String> values = new ConcurrentHashMap<>();

    final String a(String key) {
        return values.get(key);
    }

    final void a(String key, String value) {
        values.put(key, value);
    }
}
