package app.net.progress;

import java.io.File;

/**
 * 文件下载进度 监听
 * SimpleName: DownloadProgressListener
 */
public interface DownloadProgressListener {

    /**
     * 下载进度变化时
     * @param bytesRead 已下载好的字节数量
     * @param contentLength 文件全部字节数量
     * @param done 是否已经下载完毕
     */
    void onProgress(long bytesRead, long contentLength, boolean done);

    /**
     * 下载失败
     * @param message 失败信息
     */
    void onFailed(String message);

    /**
     * 下载完成
     * @param file 下载文件
     */
    void onFileReady(File file);
}
