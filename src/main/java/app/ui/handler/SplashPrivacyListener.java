/*
 * Acts on the privacy dialog's outcome for the splash activity. An Integer result of 0 turns off
 * the privacy prompt and continues to the login check. Any other integer, a null result or a
 * dismissal finishes the activity.
 */
package app.ui.handler;

import app.listener.ResultListener;
import app.manager.XiaozhiDataManager;

import com.veldevel.xiaozhi.module.SplashActivity;

public final class SplashPrivacyListener implements ResultListener {
    public final SplashActivity activity;

    @Override
    public void onResult(Object result) {
        if (result != null) {
            if ((Integer)result == 0) {
                XiaozhiDataManager.Companion.getGET_INSTANCE().setShowPrivacy(false);
                SplashActivity.checkLoginOf(this.activity);
            } else {
                this.activity.finish();
            }
        } else {
            this.activity.finish();
        }

    }

    @Override
    public void onDismiss() {
        this.activity.finish();
    }

    public SplashPrivacyListener(SplashActivity activity) {
        this.activity = activity;
    }
}
