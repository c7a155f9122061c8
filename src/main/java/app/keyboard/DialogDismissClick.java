/*
 * Click listener that dismisses the dialog it was built with, whatever view was clicked;
 * showPicDialog attaches it to the full-size image.
 */
package app.keyboard;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissClick implements View.OnClickListener {
    public final Dialog dialog;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.dismiss();
    }

    public DialogDismissClick(Dialog dialog) {
        this.dialog = dialog;
    }
}
