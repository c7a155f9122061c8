/*
 * Base activity that, in onCreate, calls isStatusBarTintEnabled and, when it returns true, runs
 * SystemBarUtils status bar setup and then light mode on itself.
 */
package com.veldevel.xiaozhi.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import common.lib.app.ui.SystemBarUtils;

public class BaseActivity extends AppCompatActivity {
    // Subclasses return false to keep the default status bar.
    public boolean isStatusBarTintEnabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The hook is called once per onCreate, after super.onCreate; an override returning false
        // skips both status bar calls.
        if (isStatusBarTintEnabled()) {
            SystemBarUtils.StatusBar.setup(this, null);
            SystemBarUtils.StatusBar.setLightMode(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
