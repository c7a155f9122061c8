/*
 * Watches the phone field and switches the login button between enabled and disabled, changing its
 * background to match; only afterTextChanged does any work.
 */
package app.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.module.login.LoginActivity;

public final class PhoneTextWatcher implements TextWatcher {
    public final LoginActivity activity;

    @Override
    public void afterTextChanged(Editable s) {
        // An 11-digit phone number enables the login button.
        if (s != null && s.length() == 11) {
            // Only a length of exactly 11 enables the button; 10 or 12 characters disable it, and
            // the characters themselves are not checked.
            LoginActivity.setLoginEnabled(this.activity, true);
            // The enabled flag and the background change together, so the button's look always
            // matches its state.
            this.activity.findCachedViewById(R.id.btnLogin).setBackgroundResource(R.drawable.btn_login_selected);
        } else {
            LoginActivity.setLoginEnabled(this.activity, false);
            this.activity.findCachedViewById(R.id.btnLogin).setBackgroundResource(R.drawable.btn_login);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public PhoneTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }
}
