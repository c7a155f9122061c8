/*
 * Handles every button on the login screen from one class, with action picking the branch. Action
 * 0 opens UserAgreementActivity, 1 opens MyPrivacyPolicyActivity, 2 toggles the agreement
 * checkbox, 3 requests a verification code and 4 logs in. All branches cast target to
 * LoginActivity and go through its static helpers. The agreed flag that action 2 flips is the same
 * state that action 4 reads before logging in. Any other action throws NullPointerException.
 */
package unnamed;

import common.util.ToastUtils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.module.login.LoginActivity;
import com.veldevel.xiaozhi.module.login.UserAgreementActivity;
import com.veldevel.xiaozhi.module.settings.MyPrivacyPolicyActivity;

public final class LoginClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        // These names travel with the matching EditText into checkExpressionValueIsNotNull and must stay paired with
        // the right field.
        String phoneName = "etPhone";
        if (i != 0) {
            // Declared only in the branch for actions 1 and above; of those, only action 4 reads
            // the pin field.
            String pinName = "etPin";
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i == 4) {
                            // canLogin is checked first and ends the click silently when false,
                            // before the agreement or the fields are looked at.
                            if (!LoginActivity.canLogin((LoginActivity) this.target)) {
                                return;
                            }
                            // Login also needs the agreement box ticked; without it a toast is
                            // shown and neither field is read.
                            if (!LoginActivity.isAgreed((LoginActivity) this.target)) {
                                ToastUtils.showToast((LoginActivity) this.target, "请先同意用户协议!");
                                return;
                            }
                            EditText phoneText = (EditText) ((LoginActivity) this.target).findCachedViewById(R.id.etPhone);
                            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(phoneText, phoneName);
                            String phone = phoneText.getText().toString();
                            if (TextUtils.isEmpty(phone)) {
                                ToastUtils.showToast((LoginActivity) this.target, "请输入手机号码!");
                                return;
                            }
                            EditText pinText = (EditText) ((LoginActivity) this.target).findCachedViewById(R.id.etPin);
                            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(pinText, pinName);
                            String pin = pinText.getText().toString();
                            if (TextUtils.isEmpty(pin)) {
                                ToastUtils.showToast((LoginActivity) this.target, "请输入验证码!");
                                return;
                            } else {
                                // Example: with the agreement ticked and both fields filled, login
                                // receives the two strings exactly as typed, with no trimming.
                                LoginActivity.login((LoginActivity) this.target, phone, pin);
                                return;
                            }
                        }
                        throw null;
                    } else if (LoginActivity.canRequestPin((LoginActivity) this.target)) {
                        EditText phoneText = (EditText) ((LoginActivity) this.target).findCachedViewById(R.id.etPhone);
                        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(phoneText, phoneName);
                        String phone = phoneText.getText().toString();
                        if (TextUtils.isEmpty(phone)) {
                            ToastUtils.showToast((LoginActivity) this.target, "请输入手机号码!");
                            return;
                        }
                        LoginActivity.requestPin((LoginActivity) this.target, phone);
                    }
                } else if (LoginActivity.isAgreed((LoginActivity) this.target)) {
                    ((ImageView) ((LoginActivity) this.target).findCachedViewById(R.id.checkbox)).setImageResource(R.mipmap.icon_check_unselected);
                    LoginActivity activity = (LoginActivity) this.target;
                    // Negating the current value makes each click alternate the flag; both
                    // branches do the same flip and differ only in the icon they set.
                    LoginActivity.setAgreed(activity, !LoginActivity.isAgreed(activity));
                } else {
                    ((ImageView) ((LoginActivity) this.target).findCachedViewById(R.id.checkbox)).setImageResource(R.mipmap.icon_check_selected);
                    LoginActivity activity = (LoginActivity) this.target;
                    LoginActivity.setAgreed(activity, !LoginActivity.isAgreed(activity));
                }
            } else {
                Activity activity = (LoginActivity) this.target;
                activity.startActivity(new Intent(activity, MyPrivacyPolicyActivity.class));
            }
        } else {
            Activity activity = (LoginActivity) this.target;
            activity.startActivity(new Intent(activity, UserAgreementActivity.class));
        }
    }

    public LoginClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }
}
