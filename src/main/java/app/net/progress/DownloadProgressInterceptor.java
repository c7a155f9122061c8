/*
 * OkHttp interceptor that lets the request run unchanged and swaps the response body for a
 * ProgressResponseBody, so reading that body later drives progress callbacks through the given
 * Handler and listener.
 */
package app.net.progress;

import android.os.Handler;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 下载进度拦截器
 * SimpleName: DownloadProgressInterceptor
 * @see Interceptor
 */
public final class DownloadProgressInterceptor implements Interceptor {

    public DownloadProgressListener listener;
    public Handler handler;

    public DownloadProgressInterceptor(Handler handler, DownloadProgressListener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());
        return originalResponse.newBuilder()
                .body(new ProgressResponseBody(handler, originalResponse.body(), listener))
                .build();
    }

    /**
     * Only responses intercepted afterwards get the new listener; bodies already built keep the
     * one they were given.
     */
    public final void setDownloadProgressListener(DownloadProgressListener listener) {
        this.listener = listener;
    }
}
