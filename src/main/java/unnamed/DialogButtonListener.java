/*
 * One click handler for four dialog buttons, chosen by action. Actions 0, 1 and 2 dismiss the
 * dialog and then call onStart, onRetry or onFinish on the StateListener. Action 3 calls onCancel
 * first and then dismisses. Any other action throws NullPointerException.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import app.listener.StateListener;

public final class DialogButtonListener implements View.OnClickListener {
    public final int action;
    /**
     * Holds the Dialog for actions 0 to 2 but the StateListener for action 3, so the constructor
     * argument order must match the action.
     */
    public final Object first;
    public final Object second;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i == 3) {
                        ((StateListener) this.first).onCancel();
                        ((Dialog) this.second).dismiss();
                        return;
                    }
                    throw null;
                }
                ((Dialog) this.first).dismiss();
                ((StateListener) this.second).onFinish();
                return;
            }
            ((Dialog) this.first).dismiss();
            ((StateListener) this.second).onRetry();
            return;
        }
        ((Dialog) this.first).dismiss();
        ((StateListener) this.second).onStart();
    }

    public DialogButtonListener(int action, Object first, Object second) {
        this.action = action;
        this.first = first;
        this.second = second;
    }
}
