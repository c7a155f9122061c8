/*
 * Cancel hook for the loading dialog that, when the user cancels, calls disposeIfNotDisposed on
 * the observer currently stored in the given LoadingHandler.
 */
package app.http;

import android.app.Activity;
import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final LoadingHandler handler;

    public DialogCancelListener(LoadingHandler handler, Activity activity) {
        this.handler = handler;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {

        // Read at cancel time, not at construction, so whichever observer the handler holds when
        // the user cancels is used; null means nothing is disposed.
        BaseObserver observer = LoadingHandler.getCallback(this.handler);
        if (observer != null) {
            observer.disposeIfNotDisposed();
        }

    }
}
