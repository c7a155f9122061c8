/*
 * Dispatches taps on the settings screen's items to the SettingsActivity held in target, with kind
 * choosing the action. Kind 0 opens push settings, 1 opens about us, 2 starts logout, 3 clears the
 * cache and 4 opens the cancel dialog.
 */
package unnamed;

import common.util.ToastUtils;

import android.content.Intent;
import android.view.View;

import com.veldevel.xiaozhi.module.settings.AboutUsActivity;
import com.veldevel.xiaozhi.module.settings.PushSettingActivity;
import com.veldevel.xiaozhi.module.settings.SettingsActivity;

public final class SettingsItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((SettingsActivity) this.target).startActivity(new Intent((SettingsActivity) this.target, PushSettingActivity.class));
                return;
            case 1:
                ((SettingsActivity) this.target).startActivity(new Intent((SettingsActivity) this.target, AboutUsActivity.class));
                return;
            case 2:
                // Logout is handed to the activity's triggerLogout, and this listener starts no
                // screen for it.
                SettingsActivity.triggerLogout((SettingsActivity) this.target);
                return;
            case 3:
                ToastUtils.showToast((SettingsActivity) this.target, "正在清除缓存");
                // The toast shows on every tap, but the clearingCache flag lets only the first tap
                // start clearing; further taps do nothing while the flag stays set.
                if (!SettingsActivity.getClearingCache((SettingsActivity) this.target)) {
                    // The flag is set before startClearCache runs, so the check already blocks a
                    // second tap made while that call is in progress. Nothing in this listener
                    // sets the flag back to false.
                    SettingsActivity.setClearingCache((SettingsActivity) this.target, true);
                    SettingsActivity.startClearCache((SettingsActivity) this.target);
                    return;
                }
                return;
            case 4:
                SettingsActivity.triggerCancelDialog((SettingsActivity) this.target);
                return;
            default:
                // Any kind outside 0 to 4 throws a NullPointerException.
                throw null;
        }
    }

    public SettingsItemClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
