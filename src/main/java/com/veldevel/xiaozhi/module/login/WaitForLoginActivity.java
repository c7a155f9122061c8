/*
 * Shows a waiting screen with two buttons, wired to WaitForLoginClickListener with kinds 0 and 1.
 * On creation it asks the server, through getVisitorOpen, whether visitor login is open, and
 * WaitLoginStatusCallback handles the answer. The static helpers take the activity as an argument:
 * startLogin and toLogin open LoginActivity, loginAsGuest runs the device login, and closePage
 * finishes the screen. Both server calls pass through ObserveOnTransformer and then
 * ResponseTransformer before reaching their callbacks.
 */
package com.veldevel.xiaozhi.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import app.base.ApiService;
import app.http.ObserveOnTransformer;
import app.http.ResponseTransformer;
import app.login.WaitLoginCallback;
import app.login.WaitLoginStatusCallback;
import app.manager.ServiceProvider;

import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.base.BaseActivity;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import unnamed.WaitForLoginClickListener;

/**
 * Shown while no user is stored: phone login, and a guest login that the server shows only when
 * visitors are open.
 */
public final class WaitForLoginActivity extends BaseActivity {

    public HashMap viewCache;

    /**
     * Opens LoginActivity on top of this screen without finishing it, so going back from the login
     * screen returns here.
     */
    public static final void toLogin(WaitForLoginActivity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    /**
     * Only delegates to toLogin, so both helpers have the same effect.
     */
    public static final void startLogin(WaitForLoginActivity activity) {
        toLogin(activity);
    }

    /** The guest entry: logs in as this device's visitor (WaitLoginCallback opens Home with the guest dialog). */
    public static final void loginAsGuest(WaitForLoginActivity activity) {
        activity.loginByDevice();
    }

    /**
     * Private, so loginAsGuest is the entry point from outside the class.
     */
    private final void loginByDevice() {
        // The server's DES scheme for this body is nowhere in the app, so the device key travels as plain JSON.
        JSONObject body = new JSONObject();
        // The key is Settings.Secure.ANDROID_ID, read again on every call rather than stored.
        body.put("device_push_key", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        // The body goes out as a utf-8 JSON string. WaitLoginCallback gets true as its last flag
        // here, while the status check in getVisitorOpen passes false.
        ServiceProvider.INSTANCE.getAltService(ApiService.class)
                .loginByDevicePushKeyDES(RequestBody.create(MediaType.parse("application/json;charset=utf-8"), body.toJSONString()))
                .compose(ObserveOnTransformer.INSTANCE)
                .compose(ResponseTransformer.INSTANCE)
                .subscribe(new WaitLoginCallback(this, this, false, true));
    }

    /**
     * Finishes this activity, which returns the user to whatever screen lies beneath it.
     */
    public static final void closePage(WaitForLoginActivity activity) {
        activity.finish();
    }

    /**
     * Called once, from onCreate. It passes this activity to WaitLoginStatusCallback, so the reply
     * can act on this screen.
     */
    private final void getVisitorOpen() {
        ServiceProvider.INSTANCE.getAltService(ApiService.class).getVisitorOpen()
                .compose(ObserveOnTransformer.INSTANCE)
                .compose(ResponseTransformer.INSTANCE)
                .subscribe(new WaitLoginStatusCallback(this, this, false, false));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_for_login);
        // The kind number, 0 here and 1 on the next line, is what tells WaitForLoginClickListener
        // which button was pressed. Both listeners are attached before the status request starts.
        findCachedViewById(R.id.btnLogin).setOnClickListener(new WaitForLoginClickListener(0, this));
        findCachedViewById(R.id.btnLogin1).setOnClickListener(new WaitForLoginClickListener(1, this));
        getVisitorOpen();
    }

    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
