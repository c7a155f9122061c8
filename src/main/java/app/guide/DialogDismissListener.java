/*
 * Dismisses the dialog whose button was clicked, whichever button it was; a null dialog is
 * ignored.
 */
package app.guide;

import android.content.DialogInterface;

/**
 * Generic dialog dismiss/cancel click listener.
 */
public final class DialogDismissListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
