package app.settings;

import android.content.DialogInterface;

import com.veldevel.xiaozhi.module.settings.SettingsActivity;

public final class ClearCacheConfirmListener implements DialogInterface.OnClickListener {
    public final SettingsActivity activity;

    public ClearCacheConfirmListener(SettingsActivity activity) {
        this.activity = activity;
    }

    /**
     * Calls SettingsActivity.triggerLogout first, then dismisses the dialog if there is one.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        SettingsActivity.triggerLogout(activity);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
