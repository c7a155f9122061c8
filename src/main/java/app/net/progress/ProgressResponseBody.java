/*
 * Wraps a response body so that reading it through source() reports download progress to a
 * listener. The counting source built here calls back into the static helpers below for the
 * listener, the total length and the Handler.
 */
package app.net.progress;

import android.os.Handler;

import okio.BufferedSource;
import okio.Okio;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

/**
 * 进度响应主体
 * SimpleName: ProgressResponseBody
 */
public final class ProgressResponseBody extends ResponseBody  {

    public ResponseBody wrappedBody;
    public DownloadProgressListener listener;
    public Handler handler;
    public BufferedSource bufferedSource;

    public ProgressResponseBody(Handler handler, ResponseBody responseBody, DownloadProgressListener listener) {
        this.wrappedBody = responseBody;
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public MediaType contentType() {
        return wrappedBody != null ? wrappedBody.contentType() : null;
    }

    @Override
    public long contentLength() {
        return wrappedBody != null ? wrappedBody.contentLength() : 0;
    }

    @Override
    public BufferedSource source() {
        // Built once and cached, so every caller shares one counting stream; it stays null when no
        // body is wrapped.
        if (bufferedSource == null) {
            if (wrappedBody != null) {
                BufferedSource wrappedSource = wrappedBody.source();
                bufferedSource = Okio.buffer(new ProgressResponseSource(this
                        , wrappedSource, wrappedSource));
            }
        }
        return bufferedSource;
    }

    public static void notifyProgress(ProgressResponseBody body, long totalBytesRead, boolean isFinished) {
        if (body.listener != null) {
            // The total length comes from the wrapped body, which OkHttp reports as -1 when
            // unknown, and is 0 when no body is wrapped.
            body.listener.onProgress(totalBytesRead
                    , body.wrappedBody != null ? body.wrappedBody.contentLength() : 0, isFinished);
        }
    }

    public static Handler getHandler(ProgressResponseBody body) {
        return body.handler;
    }
}
