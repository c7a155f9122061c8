/*
 * Click listener that dismisses its stored dialog on any click and ignores the clicked view,
 * exactly as DialogDismissClick does.
 */
package app.keyboard;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissClickC implements View.OnClickListener {
    public final Dialog dialog;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.dismiss();
    }

    public DialogDismissClickC(Dialog dialog) {
        this.dialog = dialog;
    }
}
