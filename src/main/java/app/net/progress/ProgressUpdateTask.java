/*
 * Runnable posted to a Handler that reports progress for one read, taking the running total from
 * its source at run time and marking done when that read returned -1.
 */
package app.net.progress;

/**
 * 进度更新任务
 * SimpleName: ProgressUpdateTask
 */
public final class ProgressUpdateTask implements Runnable {

    final public ProgressResponseSource owner;

    final public long bytesRead;

    public ProgressUpdateTask(ProgressResponseSource owner, long bytesRead) {
        this.owner = owner;
        this.bytesRead = bytesRead;
    }

    @Override
    final public void run() {
        ProgressResponseBody.notifyProgress(owner.responseBody,
                owner.getTotalBytesRead(), bytesRead == -1);
    }
}
