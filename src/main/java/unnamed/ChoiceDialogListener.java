/*
 * Serves both buttons of one dialog from a single class, with each instance bound to one action
 * value at construction. The dialog and callback are held as plain Objects and cast to Dialog and
 * ResultListener on each click, so passing other types fails with ClassCastException only when the
 * button is clicked.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import app.listener.ResultListener;

/**
 * Dismisses the dialog, then reports to the callback. Action 0 passes 0 and action 1 passes -1.
 * Any other value throws NullPointerException.
 */
public final class ChoiceDialogListener implements View.OnClickListener {
    public final int action;
    public final Object dialog;
    public final Object callback;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        if (i != 0) {
            if (i == 1) {
                ((Dialog) this.dialog).dismiss();
                ((ResultListener) this.callback).onResult(-1);
                return;
            }
            throw null;
        }
        ((Dialog) this.dialog).dismiss();
        ((ResultListener) this.callback).onResult(0);
    }

    public ChoiceDialogListener(int action, Object dialog, Object callback) {
        this.action = action;
        this.dialog = dialog;
        this.callback = callback;
    }
}
