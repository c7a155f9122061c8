/*
 * Keeps the login screen's state in public fields that helper classes read and change through
 * static accessors: a login-enabled flag, an agreement flag and a pin-request flag. A pin request
 * goes through getService and a login through getAltService, and both observe through
 * ObserveOnTransformer and report to their own callbacks. startCountDown and resetGetPin set and
 * clear the pin lock. onCreate wires five LoginClickListener instances by index, plus a back
 * listener.
 */
package com.veldevel.xiaozhi.module.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.base.ApiService;
import app.http.ObserveOnTransformer;
import app.http.ResponseTransformer;
import app.login.CodeCountDownTimer;
import app.login.LoginBackClickListener;
import app.login.LoginCallback;
import app.login.PhoneTextWatcher;
import app.login.SendCodeCallback;
import app.manager.ServiceProvider;

import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.base.BaseActivity;

import java.util.HashMap;

import unnamed.LoginClickListener;

/**
 * Phone and SMS pin login. The login button works once an 11-digit phone is typed, and the pin
 * label is locked while its countdown runs.
 */
public final class LoginActivity extends BaseActivity {

    public boolean loginEnabled;
    public boolean agreed;
    /**
     * Starts true, so the first pin request is allowed before any countdown has run.
     */
    public boolean canGetPin = true;
    public CountDownTimer countDownTimer;
    /**
     * Created lazily by findCachedViewById, with boxed view ids as keys.
     */
    public HashMap viewCache;

    // Static accessors used by the click listener, text watcher, timer and request callbacks.
    public static final boolean canLogin(LoginActivity activity) {
        return activity.loginEnabled;
    }

    public static final void setLoginEnabled(LoginActivity activity, boolean enabled) {
        activity.loginEnabled = enabled;
    }

    public static final boolean isAgreed(LoginActivity activity) {
        return activity.agreed;
    }

    public static final void setAgreed(LoginActivity activity, boolean agreed) {
        activity.agreed = agreed;
    }

    public static final boolean canRequestPin(LoginActivity activity) {
        return activity.canGetPin;
    }

    public static final void requestPin(LoginActivity activity, String phone) {
        activity.requestPinCode(phone);
    }

    public static final void login(LoginActivity activity, String phone, String pin) {
        activity.login(phone, pin);
    }

    /**
     * createLoginPin answers with a raw body, so ResponseTransformer is not applied.
     */
    public final void requestPinCode(String phone) {
        // Loading is shown and the toast flag is off, going by the ToastObserver argument order
        // (context, toastMessage, showLoading).
        ServiceProvider.INSTANCE.getService(ApiService.class).createLoginPin(phone)
                .compose(ObserveOnTransformer.INSTANCE)
                .subscribe(new SendCodeCallback(this, this, false, true));
    }

    public final void login(String phone, String pin) {
        // Unlike the pin request, this goes through getAltService and ResponseTransformer, and the
        // phone is also passed to LoginCallback.
        ServiceProvider.INSTANCE.getAltService(ApiService.class).verifyLoginPin(phone, pin)
                .compose(ObserveOnTransformer.INSTANCE)
                .compose(ResponseTransformer.INSTANCE)
                .subscribe(new LoginCallback(this, phone, this, false, true));
    }

    /**
     * Undoes the lock set by startCountDown: pin requests are allowed again and the label returns
     * to its idle text. The timer itself is not cancelled here.
     */
    public static final void resetGetPin(LoginActivity activity) {
        activity.canGetPin = true;
        TextView tvGetPin = (TextView) activity.findCachedViewById(R.id.tvGetPin);
        tvGetPin.setText("获取验证码");
    }

    public static final void startCountDown(LoginActivity activity) {
        // Any running timer is cancelled first, so only one countdown ticks at a time.
        if (activity.countDownTimer != null) {
            activity.countDownTimer.cancel();
        }
        activity.canGetPin = false;
        // 60000 ms in 1000 ms steps gives a sixty-second countdown in one-second ticks.
        activity.countDownTimer = new CodeCountDownTimer(activity, 60000L, 1000L);
        activity.countDownTimer.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ((EditText) findCachedViewById(R.id.etPhone)).addTextChangedListener(new PhoneTextWatcher(this));
        // Each listener gets an index matching its view: 0 agreement, 1 privacy policy, 2
        // checkbox, 3 get pin, 4 login.
        findCachedViewById(R.id.tvAgreement).setOnClickListener(new LoginClickListener(0, this));
        findCachedViewById(R.id.tvPrivacyPolicy).setOnClickListener(new LoginClickListener(1, this));
        findCachedViewById(R.id.checkbox).setOnClickListener(new LoginClickListener(2, this));
        findCachedViewById(R.id.tvGetPin).setOnClickListener(new LoginClickListener(3, this));
        findCachedViewById(R.id.btnLogin).setOnClickListener(new LoginClickListener(4, this));
        findCachedViewById(R.id.ivBack).setOnClickListener(new LoginBackClickListener(this));
    }

    @Override
    public void onDestroy() {
        // Cancelling here keeps the timer from ticking after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        // A lookup that finds nothing stores null, which this check treats as a miss, so an absent
        // id is searched again on every call.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
