package app.manager;

import app.net.progress.DownloadProgressListener;

/**
 * Task which delivers a failure message to the listener.
 */
public final class DownloadStringTask implements Runnable {
    public final DownloadProgressListener listener;
    public final String message;

    public DownloadStringTask(DownloadProgressListener listener, String message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public final void run() {
        listener.onFailed(message);
    }
}
