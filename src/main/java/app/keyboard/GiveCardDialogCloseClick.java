/*
 * Click listener that dismisses the dialog it holds whenever its view is clicked; the view
 * argument is not used.
 */
package app.keyboard;

import android.app.Dialog;
import android.view.View;

public final class GiveCardDialogCloseClick implements View.OnClickListener {
    public final Dialog dialog;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.dismiss();
    }

    public GiveCardDialogCloseClick(Dialog dialog) {
        this.dialog = dialog;
    }
}
