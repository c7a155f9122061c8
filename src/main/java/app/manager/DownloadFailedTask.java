/*
 * Wraps a listener and a failure message in a Runnable, so the onFailed call can be handed to
 * another thread to run.
 */
package app.manager;

import app.net.progress.DownloadProgressListener;

/**
 * Task which delivers a failure message to the listener.
 */
public final class DownloadFailedTask implements Runnable {
    public final DownloadProgressListener listener;
    public final String message;

    public DownloadFailedTask(DownloadProgressListener listener, String message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public final void run() {
        listener.onFailed(message);
    }
}
