/*
 * OkHttp interceptor that makes two Logger calls for each call, one for the request and one for
 * the response. Each call passes a status line, a headers string and a body string, and parts the
 * level excludes are passed as empty strings.
 */
package com.veldevel.xiaozhi.http.interceptor;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * Http 请求日志拦截器：按 level 把请求与响应交给 Logger
 */
public final class JHttpLoggingInterceptor implements Interceptor {

    public enum Level {
        NONE,
        BASIC,
        HEADERS,
        BODY
    }

    public interface Logger {
        void log(boolean isDebug, String... message);
    }

    private final Logger logger;
    /**
     * Volatile so a level set from another thread is seen by calls running on OkHttp's threads.
     * The default NONE logs nothing.
     */
    private volatile Level level = Level.NONE;

    public JHttpLoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    public JHttpLoggingInterceptor setLevel(Level level) {
        this.level = level;
        return this;
    }

    public Level getLevel() {
        return level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // With NONE or no logger, the request passes straight through and nothing is timed.
        if (level == Level.NONE || logger == null) {
            return chain.proceed(request);
        }
        boolean logHeaders = level == Level.HEADERS || level == Level.BODY;
        boolean logBody = level == Level.BODY;

        String requestLine = "--> " + request.method() + " " + request.url();
        String requestHeaders = logHeaders ? request.headers().toString() : "";
        String requestBody = "";
        RequestBody body = request.body();
        if (logBody && body != null) {
            // The request body is written into a buffer and decoded as UTF-8 whatever its declared
            // charset.
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            requestBody = buffer.readString(Charset.forName("UTF-8"));
        }
        logger.log(true, requestLine, requestHeaders, requestBody);

        long start = System.nanoTime();
        Response response = chain.proceed(request);
        // Nanoseconds become whole milliseconds by truncation: 2,700,000 ns gives 2 ms.
        long tookMs = (System.nanoTime() - start) / 1000000L;

        String responseLine = "<-- " + response.code() + " " + response.message() + " " + response.request().url() + " (" + tookMs + "ms)";
        String responseHeaders = logHeaders ? response.headers().toString() : "";
        // peekBody copies up to 1 MiB without consuming the body, so the caller can still read it.
        // Longer bodies are logged cut at that size.
        String responseBody = logBody && response.body() != null ? response.peekBody(1024 * 1024).string() : "";
        logger.log(true, responseLine, responseHeaders, responseBody);
        return response;
    }
}
