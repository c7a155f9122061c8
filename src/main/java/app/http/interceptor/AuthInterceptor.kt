/*
 * Rewrites each outgoing OkHttp request with the current session data. It reads the login token
 * and user id from XiaozhiDataManager on every call and adds them as headers when they are
 * non-empty. It then appends the shared query parameters to the URL and passes the rebuilt request
 * down the chain.
 */
package app.http.interceptor

import android.text.TextUtils
import app.keyboard.AppLogger
import app.manager.XiaozhiDataManager
import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor:Interceptor{
    override fun intercept(chain: Interceptor.Chain): Response {
        val loginToken = XiaozhiDataManager.GET_INSTANCE.loginToken
        val userId = XiaozhiDataManager.GET_INSTANCE.userId

        val request = chain.request()
        val requestBuilder = request.newBuilder()
        val headerBuilder = request.headers().newBuilder()
        if (!TextUtils.isEmpty(loginToken)) {
            // add appends rather than replaces, so a request that already carries this header ends
            // up with two values.
            headerBuilder.add("login-token", loginToken)
        }
        if (!TextUtils.isEmpty(userId)) {
            headerBuilder.add("user-id", userId)
        }
        // 不在日志中输出token明文
        AppLogger.log("header", "login-token :" + if (TextUtils.isEmpty(loginToken)) "" else "******")
        AppLogger.log("header", "user-id :" + userId)
        requestBuilder.headers(headerBuilder.build())

        val urlBuilder = request.url().newBuilder()
        val httpQueryParams = XiaozhiDataManager.GET_INSTANCE.httpQueryParams
        // With no parameters the original URL is kept and the builder is discarded.
        if (httpQueryParams.size > 0) {
            for ((key, value) in httpQueryParams) {
                // Entries with an empty value are skipped, so for parameters page=1 and lang= only
                // page=1 is appended.
                if (!TextUtils.isEmpty(value)) {
                    urlBuilder.addQueryParameter(key, value)
                }
            }
            requestBuilder.url(urlBuilder.build())
        }
        val response = chain.proceed(requestBuilder.build())
        return response
    }
}
