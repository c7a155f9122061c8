/*
 * Dialog button handler whose only action is to dismiss the dialog when one is passed.
 */
package app.guide;

import android.content.DialogInterface;

public final class InsufficientPointsDismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) dialog.dismiss();
    }
}
