/*
 * Binds a phone number to the account by verification code: one click requests a code for a phone
 * number, and another sends the number and code to be checked. The click listeners, the timer and
 * the request callbacks reach the instance members through the static accessor pairs. The shared
 * state is canGetPin and countDownTimer. startCountdown clears the flag and starts a timer, and
 * resetPinButton sets the flag back and restores the code view's label. Views are looked up
 * through an id cache that is built lazily.
 */
package com.veldevel.xiaozhi.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.base.ApiService;
import app.http.ObserveOnTransformer;
import app.http.ResponseTransformer;
import app.manager.ServiceProvider;
import app.user.listeners.BindPhoneCallback;
import app.user.listeners.BindPhoneCodeCallback;
import app.user.listeners.PinCountDownTimer;

import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.base.BaseActivity;
import com.veldevel.xiaozhi.module.login.LoginActivity;
import com.veldevel.xiaozhi.widget.Titlebar;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import unnamed.BindPhoneClickListener;

public final class BindUserPhoneActivity extends BaseActivity {

    /**
     * Starts true so the first code request is allowed. Only startCountdown clears it and only
     * resetPinButton sets it again; isGetPinEnabled and canRequestPin just read it.
     */
    public boolean canGetPin = true;
    /**
     * Null until the first startCountdown, which is why cancelCountdown and onDestroy both check
     * for null before cancelling.
     */
    public CountDownTimer countDownTimer;
    /**
     * Map from boxed view id to View, created on the first findCachedView call rather than at
     * construction.
     */
    public HashMap viewCache;

    // Static accessors used by the click listeners, timer and request callbacks.
    public static final boolean isGetPinEnabled(BindUserPhoneActivity activity) {
        return activity.canGetPin;
    }

    public static final void navigateToLogin(BindUserPhoneActivity activity) {
        activity.startLoginAndFinish();
    }

    public static final void accessRequestPinCode(BindUserPhoneActivity activity, String phone) {
        activity.requestPinCode(phone);
    }

    public final void requestPinCode(String phone) {
        // Uses getService rather than getAltService, and only ObserveOnTransformer is applied
        // below. BindPhoneCodeCallback therefore receives the value without ResponseTransformer,
        // unlike the chain in bindPhone.
        BindPhoneCodeCallback callback = new BindPhoneCodeCallback(this, this, false, true);
        ServiceProvider.INSTANCE.getService(ApiService.class).createLoginPin(phone)
                .compose(ObserveOnTransformer.INSTANCE)
                .subscribe(callback);
    }

    public static final void accessBindPhone(BindUserPhoneActivity activity, String phone, String pin) {
        activity.bindPhone(phone, pin);
    }

    // The names the click listener and the timer call.
    public static final boolean canRequestPin(BindUserPhoneActivity activity) {
        return isGetPinEnabled(activity);
    }

    public static final void requestPin(BindUserPhoneActivity activity, String phone) {
        accessRequestPinCode(activity, phone);
    }

    public static final void bindPhone(BindUserPhoneActivity activity, String phone, String pin) {
        accessBindPhone(activity, phone, pin);
    }

    public View findCachedViewById(int id) {
        return findCachedView(id);
    }

    public View findCached(int id) {
        return findCachedView(id);
    }

    /**
     * Instance overload behind the static bindPhone. The phone number is passed to
     * BindPhoneCallback as well as this activity, so the callback has the bound number when the
     * response arrives.
     */
    public final void bindPhone(String phone, String pin) {
        ServiceProvider.INSTANCE.getAltService(ApiService.class).verifyBindPin(phone, pin)
                .compose(ObserveOnTransformer.INSTANCE)
                .compose(ResponseTransformer.INSTANCE)
                .subscribe(new BindPhoneCallback(this, phone, this, false, true));
    }

    public static final void resetPinButton(BindUserPhoneActivity activity) {
        activity.canGetPin = true;
        TextView tvGetPin = (TextView) activity.findCachedView(R.id.tvGetPin);
        // Throws at once if the layout has no tvGetPin view, rather than failing later inside
        // setText.
        Intrinsics.checkExpressionValueIsNotNull(tvGetPin, "tvGetPin");
        tvGetPin.setText("获取验证码");
    }

    public static final void startCountdown(BindUserPhoneActivity activity) {
        // Cancel any earlier timer first, so that calling this twice never leaves two timers
        // counting at once.
        activity.cancelCountdown();
        // The flag goes false before the timer starts, so isGetPinEnabled reports false for the
        // whole countdown.
        activity.canGetPin = false;
        activity.countDownTimer = new PinCountDownTimer(activity, 60000L, 1000L);
        CountDownTimer timer = activity.countDownTimer;
        if (timer != null) {
            timer.start();
        }
    }

    /**
     * finish after startActivity removes this screen, so going back from the login screen does not
     * return here.
     */
    public final void startLoginAndFinish() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    public final void cancelCountdown() {
        CountDownTimer timer = countDownTimer;
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_user_phone);
        ((Titlebar) findCachedView(R.id.titleBar)).setTitle("绑定手机号");
        ((Titlebar) findCachedView(R.id.titleBar)).showBackOnly();
        ((TextView) findCachedView(R.id.tvGetPin)).setOnClickListener(new BindPhoneClickListener(0, this));
        ((Button) findCachedView(R.id.btnBind)).setOnClickListener(new BindPhoneClickListener(1, this));
    }

    @Override
    public void onDestroy() {
        // Cancel before super.onDestroy so the timer stops ticking instead of calling into a
        // destroyed activity.
        CountDownTimer timer = countDownTimer;
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        // Ids are autoboxed to Integer keys. A null from findViewById is stored but reads back as
        // null, so a missing view is searched for again on every call.
        View view = (View)viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
