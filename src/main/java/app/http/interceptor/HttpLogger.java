/*
 * Passes HTTP log messages to AppLogger only when the debug flag is set, joining the message parts
 * into one string with each part followed by a newline.
 */
package app.http.interceptor;

import app.keyboard.AppLogger;

import com.veldevel.xiaozhi.http.interceptor.JHttpLoggingInterceptor;

/**
 * Http 日志
 * SimpleName: HttpLogger
 * @see JHttpLoggingInterceptor.Logger
 */
public final class HttpLogger implements JHttpLoggingInterceptor.Logger {

    @Override
    public void log(boolean isDebug,String... message) {
        if(isDebug) {
            StringBuilder builder = new StringBuilder();
            for (String s : message) {
                builder.append(s).append("\n");
            }
            AppLogger.INSTANCE.log(builder.toString());
        }
    }
}
