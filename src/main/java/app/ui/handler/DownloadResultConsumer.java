/*
 * Acts on a Boolean emitted by an RxJava stream: true starts the download for the activity, and
 * false finishes it.
 */
package app.ui.handler;

import com.veldevel.xiaozhi.module.DownloadActivity;

public final class DownloadResultConsumer<T> implements io.reactivex.functions.Consumer {
    public final DownloadActivity activity;

    public DownloadResultConsumer(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object value) {
        // A non-Boolean value throws ClassCastException here, and a null one throws
        // NullPointerException when unboxed.
        Boolean result = (Boolean) value;
        if (result) {
            DownloadActivity.startDownloadFor(this.activity);
        } else {
            this.activity.finish();
        }
    }
}
