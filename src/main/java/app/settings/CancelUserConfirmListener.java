/*
 * Dialog button listener that starts account cancellation on the given SettingsActivity for any
 * button, since which is never read.
 */
package app.settings;

import android.content.DialogInterface;

import com.veldevel.xiaozhi.module.settings.SettingsActivity;

public final class CancelUserConfirmListener implements DialogInterface.OnClickListener {
    public final SettingsActivity activity;

    public CancelUserConfirmListener(SettingsActivity activity) {
        this.activity = activity;
    }

    /**
     * Calls SettingsActivity.triggerCancelUser first, then dismisses the dialog if there is one.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        SettingsActivity.triggerCancelUser(activity);
        // The null check lets the listener be called without a dialog.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
