/*
 * Click listener that dismisses its stored dialog on any click; the clicked view is never read.
 */
package app.keyboard;

import android.app.Dialog;
import android.view.View;

public final class GiveCardConfirmCancelClick implements View.OnClickListener {
    public final Dialog dialog;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.dismiss();
    }

    public GiveCardConfirmCancelClick(Dialog dialog) {
        this.dialog = dialog;
    }
}
