/*
 * Confirms an order before payment. start() puts a serializable ProductPayData into the intent,
 * and onCreate reads it back into payData and shows its name, price and points. Two option rows
 * and the pay button share PaymentMethodListener, with kinds 0, 1 and 2. payType starts at -1 and
 * is read and written through the static getPayType and setPayType, with the two option icons
 * exposed the same way. aliPay and wxPay each send payData's fields to their own ApiService
 * endpoint and pass the reply to a separate callback.
 */
package com.veldevel.xiaozhi.module.pay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.ApiService;
import app.http.ObserveOnTransformer;
import app.http.ResponseTransformer;
import app.manager.ServiceProvider;
import app.pay.callback.AliPayCallback;
import app.pay.callback.WeChatPayCallback;

import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.base.BaseActivity;
import com.veldevel.xiaozhi.model.ProductPayData;
import com.veldevel.xiaozhi.widget.Titlebar;

import java.util.HashMap;

import unnamed.PaymentMethodListener;

/**
 * Order summary with the choice of Alipay (first option) or WeChat (second option).
 */
public final class CreateNewOrderActivity extends BaseActivity {

    /**
     * -1 until a payment method is chosen.
     */
    public int payType = -1;
    /**
     * Null until onCreate reads the extra. aliPay and wxPay dereference it, so neither may run
     * before onCreate.
     */
    public ProductPayData payData;
    public HashMap viewCache;

    /**
     * The extra key "payData" must match the key that onCreate reads back.
     */
    public static final void start(Activity activity, ProductPayData payData) {
        Intent intent = new Intent(activity, CreateNewOrderActivity.class);
        intent.putExtra("payData", payData);
        activity.startActivity(intent);
    }

    /**
     * Stores the value without any range check. Any int is kept exactly as passed.
     */
    public static final void setPayType(CreateNewOrderActivity activity, int payType) {
        activity.payType = payType;
    }

    public static final int getPayType(CreateNewOrderActivity activity) {
        return activity.payType;
    }

    public static final ImageView getFirstPayIcon(CreateNewOrderActivity activity) {
        return (ImageView) activity.findCachedViewById(R.id.ivAliPay);
    }

    public static final ImageView getSecondPayIcon(CreateNewOrderActivity activity) {
        return (ImageView) activity.findCachedViewById(R.id.ivWxPay);
    }

    /**
     * Only delegates to aliPay and leaves payType unchanged, and the same holds for the second
     * option below.
     */
    public static final void payWithFirstOption(CreateNewOrderActivity activity) {
        activity.aliPay();
    }

    public static final void payWithSecondOption(CreateNewOrderActivity activity) {
        activity.wxPay();
    }

    public final void aliPay() {
        // Unlike wxPay, this call sends the product name and price together with the order id.
        ServiceProvider.INSTANCE.getAltService(ApiService.class).appAlipay(payData.getOrder_id(), payData.getProduct_name(), payData.getProduct_price())
                .compose(ObserveOnTransformer.INSTANCE)
                .compose(ResponseTransformer.INSTANCE)
                .subscribe(new AliPayCallback(this, this, false, true));
    }

    public final void wxPay() {
        // Only the order id is sent for this option.
        ServiceProvider.INSTANCE.getAltService(ApiService.class).wxPay(payData.getOrder_id())
                .compose(ObserveOnTransformer.INSTANCE)
                .compose(ResponseTransformer.INSTANCE)
                .subscribe(new WeChatPayCallback(this, this, false, true));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_order);
        ((Titlebar) findCachedViewById(R.id.titleBar)).setTitle("确认订单");
        ((Titlebar) findCachedViewById(R.id.titleBar)).setTitleColor(Color.parseColor("#000000"));
        ((Titlebar) findCachedViewById(R.id.titleBar)).showLeftArrow();
        // The activity requires the "payData" extra that start() sets, because the text setup that
        // follows dereferences payData at once.
        payData = (ProductPayData) getIntent().getSerializableExtra("payData");
        ((TextView) findCachedViewById(R.id.tvName)).setText(payData.getProduct_name());
        ((TextView) findCachedViewById(R.id.tvPrice)).setText(payData.getProduct_price() + "元");
        ((TextView) findCachedViewById(R.id.tvPoints)).setText(payData.getProduct_points() + "参点");
        findCachedViewById(R.id.llAliPay).setOnClickListener(new PaymentMethodListener(0, this));
        findCachedViewById(R.id.llWxPay).setOnClickListener(new PaymentMethodListener(1, this));
        // Kind 2, the pay button, is handled by the same listener class as the two option rows.
        findCachedViewById(R.id.btnPay).setOnClickListener(new PaymentMethodListener(2, this));
    }

    /**
     * Uses the same lazy view cache as the other activities: a view is looked up once, and a null
     * result is not effectively cached.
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
