/*
 * Entry screen that chooses between the privacy-policy prompt and the login check. onCreate asks
 * the data manager whether the privacy prompt is still due: if so it requests the policy text, and
 * showPrivacyDialog renders such text with agree and disagree buttons; otherwise it runs
 * checkLogin straight away. checkLogin either sends the user to WaitForLoginActivity or registers
 * the stored user id as an HTTP query parameter and requests that user's info. The static helpers
 * forward to the instance methods for code that holds the activity as an argument.
 */
package com.veldevel.xiaozhi.module;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.base.ApiService;
import app.http.ObserveOnTransformer;
import app.http.ResponseTransformer;
import app.manager.XiaozhiDataManager;
import app.manager.ServiceProvider;
import app.ui.handler.SplashContentSubscriber;
import app.ui.handler.SplashPrivacyListener;
import app.ui.handler.UserInfoSubscriber;
import common.lib.app.ui.SystemBarUtils;

import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.base.BaseActivity;
import com.veldevel.xiaozhi.module.home.HomeActivity;
import com.veldevel.xiaozhi.module.login.WaitForLoginActivity;

import unnamed.ChoiceDialogListener;

/**
 * description :欢迎引导页
 */
public final class SplashActivity extends BaseActivity {

    @Override
    public boolean isStatusBarTintEnabled() {
        // Returns false to the base activity's status-bar tint hook.
        return false;
    }

    private void getUserByUserID() {
        // Both requests share one chain: the observe-on transformer, then the response
        // transformer, then the handler subscribes.
        ServiceProvider.INSTANCE.getAltService(ApiService.class).getUserByUserID().compose(ObserveOnTransformer.INSTANCE).compose(ResponseTransformer.INSTANCE).subscribe(new UserInfoSubscriber(this,this,false,false));
    }

    private void getUserPrivacyPolicy() {
        ServiceProvider.INSTANCE.getAltService(ApiService.class).getUserPrivacyPolicy().compose(ObserveOnTransformer.INSTANCE).compose(ResponseTransformer.INSTANCE).subscribe(new SplashContentSubscriber(this,this,true,true));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before the content view is set, so this comes first,
        // ahead even of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        SystemBarUtils.StatusBar.setup(this, null);
        SystemBarUtils.StatusBar.setLightMode(this);

        setContentView(R.layout.activity_splash);

        // The privacy branch skips checkLogin here.
        if(XiaozhiDataManager.Companion.getGET_INSTANCE().isShowPrivacy()) {
            this.getUserPrivacyPolicy();
        }else {
            this.checkLogin();
        }
    }

    public final void showPrivacyDialog(String info) {
        SplashPrivacyListener clickCallback = new SplashPrivacyListener(this);
        Dialog dialog = new Dialog(this, R.style.XiaozhiDialog);
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_show_privacy_policy, null);
        TextView tvPrivacyInfo =  layout.findViewById(R.id.tvPrivacyInfo);
        // info is parsed as HTML, so its markup is rendered as styled text, not shown literally.
        tvPrivacyInfo.setText(Html.fromHtml(info));
        TextView agreeView =  layout.findViewById(R.id.tvAgree);
        // Both buttons share one callback and the dialog, and differ only in the choice code: 0
        // for agree, 1 for disagree.
        agreeView.setOnClickListener(new ChoiceDialogListener(0,dialog,clickCallback));
        TextView disAgreeView = layout.findViewById(R.id.tvDisAgree);
        disAgreeView.setOnClickListener(new ChoiceDialogListener(1,dialog,clickCallback));
        dialog.setContentView(layout);

        // A tap outside the dialog does not dismiss it.
        dialog.setCanceledOnTouchOutside(false);

        Window dialogWindow = dialog.getWindow();
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager m = dialogWindow.getWindowManager();
        android.view.Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Multiplying by 1 keeps the width equal to the full display width in pixels.
        p.width = d.getWidth() * 1;

        p.gravity = Gravity.CENTER;

        dialogWindow.setAttributes(p);

        dialog.show();
    }


    public final void checkLogin() {
        String userId = XiaozhiDataManager.Companion.getGET_INSTANCE().getUserId();
        // isEmpty covers both null and "", so a missing id also leads to the login-wait screen.
        if (TextUtils.isEmpty(userId)) {
            startActivity(new Intent(this, WaitForLoginActivity.class));
            finish();
        } else {
            // The id is stored with the data manager under user_id before the user request is
            // made.
            XiaozhiDataManager.Companion.getGET_INSTANCE().putHttpQueryParam("user_id", userId);
            getUserByUserID();
        }
    }

    /**
     * Finishing after the start removes the splash from the back stack.
     */
    public final void goToHome() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    public static final void showPrivacyPolicyOf(SplashActivity activity, String info) {
        activity.showPrivacyDialog(info);
    }

    public static final void checkLoginOf(SplashActivity activity) {
        activity.checkLogin();
    }

    public static final void gotoHomeOf(SplashActivity activity) {
        activity.goToHome();
    }
}
