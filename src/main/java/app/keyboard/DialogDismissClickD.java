/*
 * Dismisses the stored dialog whenever the attached view is clicked; the view argument is not
 * used, the same as DialogDismissClick.
 */
package app.keyboard;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissClickD implements View.OnClickListener {
    public final Dialog dialog;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.dismiss();
    }

    public DialogDismissClickD(Dialog dialog) {
        this.dialog = dialog;
    }
}
