/*
 * Sets up a page whose title bar gets a black title and a back arrow. It then requests the
 * agreement from the ApiService returned by ServiceProvider.getAltService and passes the reply to
 * a UserAgreementCallback that is given this activity. The reply goes through ObserveOnTransformer
 * first and ResponseTransformer second. View lookups go through findCachedViewById, which keeps
 * found views in viewCache.
 */
package com.veldevel.xiaozhi.module.login;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import app.base.ApiService;
import app.http.ObserveOnTransformer;
import app.http.ResponseTransformer;
import app.login.UserAgreementCallback;
import app.manager.ServiceProvider;

import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.base.BaseActivity;
import com.veldevel.xiaozhi.widget.Titlebar;

import java.util.HashMap;

/**
 * Shows the user agreement loaded from the server.
 */
public final class UserAgreementActivity extends BaseActivity {

    public HashMap viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the title bar lookups below, because findViewById finds
        // nothing while no content view exists.
        setContentView(R.layout.activity_user_agreement);
        ((Titlebar) findCachedViewById(R.id.titleBar)).setTitleColor(Color.parseColor("#000000"));
        ((Titlebar) findCachedViewById(R.id.titleBar)).showLeftArrow();
        ServiceProvider.INSTANCE.getAltService(ApiService.class).getUserAgreement()
                .compose(ObserveOnTransformer.INSTANCE)
                .compose(ResponseTransformer.INSTANCE)
                .subscribe(new UserAgreementCallback(this, this, false, true));
    }

    /**
     * Creates viewCache on first use and returns the cached view for id, or else looks the view up
     * once and stores it. A null lookup result is stored too, but since get then returns null
     * again, the next call simply repeats the lookup.
     */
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
