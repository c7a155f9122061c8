// Stand-in for Baidu mobstat's CUID file record (not served by any reachable registry): the device key a CUID was made on, and the CUID.
package com.baidu.mobstat;

import org.json.JSONException;
import org.json.JSONObject;

public final class br {
    /** device key the CUID was made on */
    public final String a;
    /** the CUID */
    public final String b;

    br(String deviceKey, String cuid) {
        a = deviceKey;
        b = cuid;
    }

    /** Parses a record written by c(); null for text that is not one. */
    public static br b(String text) {
        if (text == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(text);
            String cuid = json.optString("cuid", null);
            return cuid == null ? null : new br(json.optString("key", null), cuid);
        } catch (JSONException e) {
            return null;
        }
    }

    final String c() {
        try {
            return new JSONObject().put("key", a).put("cuid", b).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
