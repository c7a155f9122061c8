/*
 * Back on the login screen finishes the activity stack and returns the user to
 * WaitForLoginActivity.
 */
package app.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.veldevel.xiaozhi.module.login.LoginActivity;
import com.veldevel.xiaozhi.module.login.WaitForLoginActivity;

import app.manager.ActivityStackManager;

public final class LoginBackClickListener implements View.OnClickListener {
    /**
     * Serves as the context for the new intent and is also the screen finished last.
     */
    public final LoginActivity activity;

    @Override
    public void onClick(View v) {
        // Every stacked activity is finished before WaitForLoginActivity starts. This activity is
        // then finished explicitly as well.
        ActivityStackManager.Companion.getGetInstance().finishAll();
        Activity current = this.activity;
        current.startActivity(new Intent(current, WaitForLoginActivity.class));
        this.activity.finish();
    }

    public LoginBackClickListener(LoginActivity activity) {
        this.activity = activity;
    }
}
