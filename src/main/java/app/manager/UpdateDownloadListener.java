/*
 * Reports the progress, failure and completion of an app-update download to the owning
 * UpdateManager.DownloadTask and logs each event. Failure and completion clear the task's
 * downloading flag before dispatching. Completion also stores the file's absolute path in
 * SharePrefs under the update manager's cache file name.
 */
package app.manager;

import app.net.progress.DownloadProgressListener;
import app.keyboard.AppLogger;
import app.prefs.SharePrefs;

import java.io.File;

/**
 * 下载回调
 */
public final class UpdateDownloadListener implements DownloadProgressListener {
    public final UpdateManager.DownloadTask owner;

    public UpdateDownloadListener(UpdateManager.DownloadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(long total, long now, boolean done) {
        int progress = (int)(total * 100 / now);
        AppLogger.Companion.info("新版本下载进度 :" + progress);
        this.owner.dispatchProgress(total, now, done);
    }

    @Override
    public void onFailed(String errorInfo) {
        if (errorInfo == null) {
            throw null;
        }
        AppLogger.Companion.info("------新版本下载异常------- :" + errorInfo);
        this.owner.setDownloading(false);
        this.owner.dispatchFailure(errorInfo);
    }

    @Override
    public void onFileReady(File file) {
        if (file == null) {
            throw null;
        }
        AppLogger.Companion.info("------新版本下载完成，准备去安装------- :");
        // The path is saved before dispatchDownloaded, so it is already stored when the task's
        // listeners receive the file.
        SharePrefs.INSTANCE.putString(UpdateManager.Companion.getGetInstance().getCacheFileName(), file.getAbsolutePath());
        this.owner.setDownloading(false);
        this.owner.dispatchDownloaded(file);
    }
}
