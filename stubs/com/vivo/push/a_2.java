// Stand-in for the vivo push SDK's command parameter bundle (vendor jar only, not served by any reachable registry): named values of a push command, kept in a Bundle.
package com.vivo.push;

import android.os.Bundle;

import java.util.ArrayList;

public final class a_2 {
    private final Bundle bundle;

    public a_2() {
        this(new Bundle());
    }

    public a_2(Bundle bundle) {
        this.bundle = bundle;
    }

    public final Bundle a() {
        return bundle;
    }

    public final void a(String key, String value) {
        bundle.putString(key, value);
    }

    public final void a(String key, int value) {
        bundle.putInt(key, value);
    }

    public final void a(String key, ArrayList<String> value) {
        bundle.putStringArrayList(key, value);
    }

    public final String a(String key) {
        return bundle.getString(key);
    }

    public final int b(String key, int defaultValue) {
        return bundle.getInt(key, defaultValue);
    }

    public final ArrayList<String> b(String key) {
        return bundle.getStringArrayList(key);
    }
}
