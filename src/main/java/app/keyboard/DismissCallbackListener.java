/*
 * Dismiss listener that forwards every dismissal to the callback's onDismiss, however the dialog
 * was closed, without saying which dialog it was.
 */
package app.keyboard;

import android.content.DialogInterface;

import app.listener.ResultListener;

public final class DismissCallbackListener implements DialogInterface.OnDismissListener {
    public final ResultListener callback;

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        this.callback.onDismiss();
    }

    public DismissCallbackListener(ResultListener resultListener) {
        this.callback = resultListener;
    }
}
