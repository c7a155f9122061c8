/*
 * Click listener that reports an empty-string result to the callback and only then dismisses the
 * dialog, so the callback runs while the dialog is still showing; DismissAndCallbackClick uses the
 * opposite order.
 */
package app.keyboard;

import android.app.Dialog;
import android.view.View;

import app.listener.ResultListener;

public final class CallbackAndDismissClick implements View.OnClickListener {
    public final ResultListener callback;
    public final Dialog dialog;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.callback.onResult("");
        this.dialog.dismiss();
    }

    public CallbackAndDismissClick(ResultListener resultListener, Dialog dialog) {
        this.callback = resultListener;
        this.dialog = dialog;
    }
}
