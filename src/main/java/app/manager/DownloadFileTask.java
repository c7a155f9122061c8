/*
 * Wraps delivery of a finished file to a DownloadProgressListener as a Runnable, so that
 * onFileReady runs later on whichever thread executes this task.
 */
package app.manager;

import app.net.progress.DownloadProgressListener;

import java.io.File;

/**
 * Executes {@link DownloadProgressListener#onFileReady(File)}.
 */
public final class DownloadFileTask implements Runnable {
    public final DownloadProgressListener listener;
    public final File file;

    public DownloadFileTask(DownloadProgressListener listener,
                     File file) {
        this.listener = listener;
        this.file = file;
    }

    @Override
    public final void run() {
        listener.onFileReady(file);
    }
}
