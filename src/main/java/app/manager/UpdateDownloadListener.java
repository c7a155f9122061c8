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
        UpdateManager.DownloadTask.notifyProgress(this.owner, total, now, done);
    }

    @Override
    public void onFailed(String errorInfo) {
        if (errorInfo == null) {
            throw null;
        }
        AppLogger.Companion.info("------新版本下载异常------- :" + errorInfo);
        UpdateManager.DownloadTask.setDownloading(this.owner, false);
        UpdateManager.DownloadTask.failDownload(this.owner, errorInfo);
    }

    @Override
    public void onFileReady(File file) {
        if (file == null) {
            throw null;
        }
        AppLogger.Companion.info("------新版本下载完成，准备去安装------- :");
        SharePrefs.INSTANCE.putString(UpdateManager.getCacheFileName(this.owner.manager), file.getAbsolutePath());
        UpdateManager.DownloadTask.setDownloading(this.owner, false);
        UpdateManager.DownloadTask.notifyDownloaded(this.owner, file);
    }
}
