/*
 * Click listener that dismisses the dialog first and then reports an empty-string result to the
 * callback, so the callback runs after dismissal has been requested; CallbackAndDismissClick uses
 * the opposite order.
 */
package app.keyboard;

import android.app.Dialog;
import android.view.View;

import app.listener.ResultListener;

public final class DismissAndCallbackClick implements View.OnClickListener {
    public final ResultListener callback;
    public final Dialog dialog;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.dismiss();
        this.callback.onResult("");
    }

    public DismissAndCallbackClick(Dialog dialog, ResultListener resultListener) {
        this.dialog = dialog;
        this.callback = resultListener;
    }
}
