/*
 * Click listener that only dismisses the dialog passed to its constructor and ignores the clicked
 * view, matching DialogDismissClick.
 */
package app.keyboard;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissClickE implements View.OnClickListener {
    public final Dialog dialog;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.dismiss();
    }

    public DialogDismissClickE(Dialog dialog) {
        this.dialog = dialog;
    }
}
