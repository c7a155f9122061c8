/*
 * Dialog button listener that only dismisses its dialog, ignoring which button was pressed and any
 * null dialog.
 */
package app.settings;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
