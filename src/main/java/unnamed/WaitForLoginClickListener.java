package unnamed;

import android.view.View;

import app.manager.XiaozhiDataManager;
import com.veldevel.xiaozhi.module.login.WaitForLoginActivity;

/**
 * Action 0 starts login. Action 1 clears the stored login, logs in as this device's guest and closes
 * the page. Other values throw NullPointerException.
 */
public final class WaitForLoginClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        if (i != 0) {
            if (i == 1) {
                // Clearing comes first so the guest login starts from cleared data before the
                // page closes.
                XiaozhiDataManager.Companion.getGET_INSTANCE().logout();
                WaitForLoginActivity.loginAsGuest((WaitForLoginActivity) this.target);
                WaitForLoginActivity.closePage((WaitForLoginActivity) this.target);
                return;
            }
            throw null;
        }
        WaitForLoginActivity.startLogin((WaitForLoginActivity) this.target);
    }

    public WaitForLoginClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }
}
