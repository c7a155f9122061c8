/*
 * Styles the title bar and wires the two buttons to PaySuccessClickListener with kinds 0 and 1. It
 * then requests the user's points balance and passes the reply to PaySuccessCallback, which is
 * given this activity. renderResult is the static entry that writes a balance string, followed by
 * the points suffix, into tvKenengPoint. View lookups go through the findCachedViewById cache.
 */
package com.veldevel.xiaozhi.module.pay;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.base.ApiService;
import app.http.ObserveOnTransformer;
import app.http.ResponseTransformer;
import app.manager.ServiceProvider;
import app.pay.callback.PaySuccessCallback;

import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.base.BaseActivity;
import com.veldevel.xiaozhi.widget.Titlebar;

import java.util.HashMap;

import unnamed.PaySuccessClickListener;

/**
 * Shown after a payment went through: the new points balance, then the wallet or another top-up.
 */
public final class PaySuccessActivity extends BaseActivity {

    public HashMap viewCache;

    /**
     * The suffix is appended by string concatenation, so a null data shows as "null" followed by
     * the suffix.
     */
    public static final void renderResult(PaySuccessActivity activity, String data) {
        ((TextView) activity.findCachedViewById(R.id.tvKenengPoint)).setText(data + "参点");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        ((Titlebar) findCachedViewById(R.id.titleBar)).setTitle("支付成功");
        ((Titlebar) findCachedViewById(R.id.titleBar)).setTitleColor(Color.parseColor("#000000"));
        ((Titlebar) findCachedViewById(R.id.titleBar)).showLeftArrow();
        findCachedViewById(R.id.btnConfirm).setOnClickListener(new PaySuccessClickListener(0, this));
        findCachedViewById(R.id.btnCharge).setOnClickListener(new PaySuccessClickListener(1, this));
        // The balance is fetched only here in onCreate and is not refreshed when the activity
        // later resumes.
        ServiceProvider.INSTANCE.getAltService(ApiService.class).getUserXiaocanPointsBalance()
                .compose(ObserveOnTransformer.INSTANCE)
                .compose(ResponseTransformer.INSTANCE)
                .subscribe(new PaySuccessCallback(this, this, false, false));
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
