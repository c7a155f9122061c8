/*
 * Click handler for the phone-binding screen, where action picks the button: 0 requests a
 * verification code and 1 submits the bind. Both read the phone EditText from the activity held in
 * target. An empty field shows a toast and stops the click; otherwise the activity's static
 * helpers get the entered text. Any action other than 0 or 1 throws NullPointerException through
 * throw null.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.module.user.BindUserPhoneActivity;

import common.util.ToastUtils;

public final class BindPhoneClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; selects which branch onClick runs.
     */
    public final int action;
    public final Object target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        String phoneName = "etPhone";
        if (i != 0) {
            String pinName = "etPin";
            if (i != 1) {
                throw null;
            }
            // checkExpressionValueIsNotNull fails if the cached view lookup returned null and
            // names the field in its message.
            EditText phoneText = (EditText) ((BindUserPhoneActivity) this.target).findCachedViewById(R.id.etPhone);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(phoneText, phoneName);
            String phone = phoneText.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showToast((BindUserPhoneActivity) this.target, "请输入绑定的手机号码!");
                return;
            }
            EditText pinText = (EditText) ((BindUserPhoneActivity) this.target).findCachedViewById(R.id.etPin);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(pinText, pinName);
            String pin = pinText.getText().toString();
            if (TextUtils.isEmpty(pin)) {
                ToastUtils.showToast((BindUserPhoneActivity) this.target, "请输入验证码!");
            } else {
                BindUserPhoneActivity.bindPhone((BindUserPhoneActivity) this.target, phone, pin);
            }
        } else if (BindUserPhoneActivity.canRequestPin((BindUserPhoneActivity) this.target)) {
            EditText phoneText = (EditText) ((BindUserPhoneActivity) this.target).findCachedViewById(R.id.etPhone);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(phoneText, phoneName);
            String phone = phoneText.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showToast((BindUserPhoneActivity) this.target, "请输入手机号码!");
            } else {
                BindUserPhoneActivity.requestPin((BindUserPhoneActivity) this.target, phone);
            }
        }
    }

    public BindPhoneClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }
}
