// Stand-in for Huawei AGConnect's config implementation (not served by any reachable registry): reads assets/agconnect-services.json.
package com.huawei.agconnect.config.impl;

import android.content.Context;

import com.huawei.agconnect.config.AGConnectServicesConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class AGConnectServicesConfigImpl extends AGConnectServicesConfig {
    private JSONObject json;

    public AGConnectServicesConfigImpl(Context context) {
        try (InputStream in = context.getAssets().open("agconnect-services.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            json = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            json = null;
        }
    }

    @Override
    public String getString(String path, String def) {
        if (json == null || path == null) {
            return def;
        }
        String[] keys = path.split("/");
        JSONObject node = json;
        for (int i = 0; i < keys.length - 1; i++) {
            node = node.optJSONObject(keys[i]);
            if (node == null) {
                return def;
            }
        }
        Object value = node.opt(keys[keys.length - 1]);
        return value == null || value instanceof JSONObject ? def : String.valueOf(value);
    }
}
