/*
 * Receives the result of an OkHttp download call and writes the response body to the target file.
 * It reports to a DownloadProgressListener through DownLoadFileManager. A network failure, or any
 * exception while reading or writing, posts a failure message. A finished copy posts completion
 * with the file. Every path calls clearListeners on the owner after its report.
 */
package app.manager;

import app.net.progress.DownloadProgressListener;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OkHttp callback that streams a downloaded file to disk.
 */
public final class DownloadCallback implements Callback {
    public final DownLoadFileManager owner;

    public final DownloadProgressListener listener;

    public final File file;

    public DownloadCallback(DownLoadFileManager owner,
                     DownloadProgressListener listener,
                     File file) {
        this.owner = owner;
        this.listener = listener;
        this.file = file;
    }

    @Override
    public void onFailure(Call call,
                          IOException e) {
        String msg = e.getMessage();
        // Uses the text "Failed!" when the exception carries no message.
        DownLoadFileManager.postFailure(owner, listener, msg != null ? msg : "Failed!");
        DownLoadFileManager.clearListeners(owner);
    }

    @Override
    public void onResponse(Call call,
                           Response res) {
        try {
            ResponseBody body = res.body();
            if (body == null || !res.isSuccessful()) {
                // A missing body or a status outside 200–299 throws NullPointerException, and the
                // catch below turns it into a failure report.
                throw null;
            }
            InputStream is = body.byteStream();
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            BufferedInputStream bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];
            try {
                // Copies in 1 KB chunks until read returns -1, flushing after each chunk; a
                // 3000-byte body is written as 1024, 1024 and 952 bytes.
                for (int len = bis.read(buffer); len != -1; len = bis.read(buffer)) {
                    bos.write(buffer, 0, len);
                    bos.flush();
                }
            } finally {
                bos.close();
                bis.close();
                is.close();
            }
        } catch (Exception e) {
            // Also closes the body when the file could not be opened.
            if (res.body() != null) {
                res.body().close();
            }
            String msg = e.getMessage();
            DownLoadFileManager.postFailure(owner, listener, msg != null ? msg : "Failed!");
            DownLoadFileManager.clearListeners(owner);
            return;
        }
        // Reached only when the copy finished without an exception.
        DownLoadFileManager.postComplete(owner, listener, file);
        DownLoadFileManager.clearListeners(owner);
    }
}
