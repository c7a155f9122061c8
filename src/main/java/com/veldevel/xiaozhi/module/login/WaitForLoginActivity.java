package com.veldevel.xiaozhi.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.base.ApiService;
import app.http.ObserveOnTransformer;
import app.http.ResponseTransformer;
import app.login.WaitLoginStatusCallback;
import app.manager.ServiceProvider;

import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.base.BaseActivity;

import java.util.HashMap;

import unnamed.WaitForLoginClickListener;

/**
 * Shown while no user is stored: phone login, and a second button that the server shows only when
 * visitors are open.
 */
public final class WaitForLoginActivity extends BaseActivity {

    public HashMap viewCache;

    public static final void toLogin(WaitForLoginActivity activity) {
        activity.startActivity(new Intent().setClassName(activity, "com.veldevel.xiaozhi.module.login.LoginActivity"));
    }

    public static final void startLogin(WaitForLoginActivity activity) {
        toLogin(activity);
    }

    public static final void refreshViews(WaitForLoginActivity activity) {
        activity.getVisitorOpen();
    }

    public static final void closePage(WaitForLoginActivity activity) {
        activity.finish();
    }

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
