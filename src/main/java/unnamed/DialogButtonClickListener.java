/*
 * Dismisses a dialog and then reports the tapped button to a StateListener. Kind picks the
 * callback: 0 onStart, 1 onRetry, 2 onFinish, 3 onCancel.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import app.listener.StateListener;

public final class DialogButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final Object callback;
    public final Object dialog;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((Dialog) this.dialog).dismiss();
                ((StateListener) this.callback).onStart();
                return;
            case 1:
                ((Dialog) this.dialog).dismiss();
                ((StateListener) this.callback).onRetry();
                return;
            case 2:
                ((Dialog) this.dialog).dismiss();
                ((StateListener) this.callback).onFinish();
                return;
            case 3:
                ((Dialog) this.dialog).dismiss();
                ((StateListener) this.callback).onCancel();
                return;
            default:
                throw null;
        }
    }

    /**
     * The arguments come in the order dialog then callback, unlike the field order. Swapping them
     * makes both casts in onClick fail.
     */
    public DialogButtonClickListener(int kind, Object dialog, Object callback) {
        this.kind = kind;
        this.dialog = dialog;
        this.callback = callback;
    }
}
