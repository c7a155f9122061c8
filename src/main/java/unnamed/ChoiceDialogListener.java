package unnamed;

import android.app.Dialog;
import android.view.View;

import app.listener.ResultListener;

/**
 * Dismisses first (a Dialog), then reports to second. Action 0 passes 0 and action 1 passes -1.
 * Any other value throws NullPointerException.
 */
public final class ChoiceDialogListener implements View.OnClickListener {
    public final int action;
    public final Object first;
    public final Object second;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        if (i != 0) {
            if (i == 1) {
                ((Dialog) this.first).dismiss();
                ((ResultListener) this.second).onResult(-1);
                return;
            }
            throw null;
        }
        ((Dialog) this.first).dismiss();
        ((ResultListener) this.second).onResult(0);
    }

    public ChoiceDialogListener(int i, Object obj, Object obj2) {
        this.action = i;
        this.first = obj;
        this.second = obj2;
    }
}
