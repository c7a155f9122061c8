/*
 * Redeems a gift code. The confirm view's ExchangeCodeClickListener passes the code through
 * submitCode and accessRedeemCode to redeemCode. redeemCode sends it with verifyGiftPin and gives
 * the response to ExchangeCodeCallback after ObserveOnTransformer and ResponseTransformer.
 */
package com.veldevel.xiaozhi.module.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.base.ApiService;
import app.http.ObserveOnTransformer;
import app.http.ResponseTransformer;
import app.manager.ServiceProvider;
import app.user.listeners.ExchangeCodeClickListener;
import app.user.listeners.ExchangeCodeCallback;

import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.base.BaseActivity;
import com.veldevel.xiaozhi.widget.Titlebar;

import java.util.HashMap;

public final class MyExchangeCodeActivity extends BaseActivity {

    /**
     * Lazily created map from boxed view id to View, filled by findCachedView.
     */
    public HashMap viewCache;

    // Static accessor used by the confirm click listener.
    public static final void accessRedeemCode(MyExchangeCodeActivity activity, String code) {
        activity.redeemCode(code);
    }

    public static final void submitCode(MyExchangeCodeActivity activity, String code) {
        accessRedeemCode(activity, code);
    }

    public final void redeemCode(String code) {
        ServiceProvider.INSTANCE.getAltService(ApiService.class).verifyGiftPin(code)
                .compose(ObserveOnTransformer.INSTANCE)
                .compose(ResponseTransformer.INSTANCE)
                .subscribe(new ExchangeCodeCallback(this, this, true, true));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_code);
        ((Titlebar) findCachedView(R.id.titleBar)).showLeftArrow();
        ((Titlebar) findCachedView(R.id.titleBar)).setTitle("");
        ((TextView) findCachedView(R.id.btnConfirm)).setOnClickListener(new ExchangeCodeClickListener(this));
    }

    public View findCachedView(int id) {
        // The map is created on first use. A null lookup is cached as null and retried on the next
        // call.
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View)viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);

        }
        return view;

    }
}
