/*
 * Downloads a URL into a file with OkHttp and reports failure or completion to a
 * DownloadProgressListener by posting to a main-looper Handler. One shared client carries a
 * DownloadProgressInterceptor. download() points that interceptor at the caller's listener before
 * enqueuing, and every way a call ends sets it back to null. Each request is tagged with the
 * current time in milliseconds; download() returns that tag for cancelByTag().
 */
package app.manager

import android.os.Handler
import android.os.Looper

import app.net.progress.DownloadProgressInterceptor
import app.net.progress.DownloadProgressListener
import app.net.ssl.SslManager
import app.net.ssl.UrlChecksKt

import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

import javax.net.ssl.X509TrustManager

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okio.BufferedSink
import okio.BufferedSource
import okio.Okio

class DownLoadFileManager {
    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    private val okHttpClient: OkHttpClient = getOkHttpClient()

    /**
     * Builds the one client with 20-second write and read timeouts, the interceptor with no
     * listener yet, and SSL settings from SslManager. If building those settings throws
     * IOException, the trace is printed and null is passed for both SSL arguments.
     */
    private fun getOkHttpClient(): OkHttpClient {
        val trustManager: X509TrustManager? = null
        val sslParams = try {
            UrlChecksKt.certificatesFor("")
            SslManager.factory.createSslConfig(null, null, null)
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
        val builder: OkHttpClient.Builder = OkHttpClient.Builder()
            .writeTimeout(20, TimeUnit.SECONDS)  //设置超时时间
            .readTimeout(20, TimeUnit.SECONDS)
            .addInterceptor(DownloadProgressInterceptor(mainHandler, null))
            .sslSocketFactory(sslParams?.sslSocketFactory, sslParams?.trustManager ?: trustManager)

        return builder.build()
    }

    fun download(url: String, saveFile: File, listener: DownloadProgressListener): String {
        val tag: String = System.currentTimeMillis().toString()
        // The listener is set on every DownloadProgressInterceptor before enqueuing, so it is in
        // place when the response arrives.
        for (interceptor in okHttpClient.interceptors()) {
            if (interceptor is DownloadProgressInterceptor) {
                interceptor.setDownloadProgressListener(listener)
            }
        }
        val request: Request = Request.Builder()
            .tag(tag)
            .url(url)
            .build()
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                failure(listener, e.message ?: "Failed!")
                clearListeners(this@DownLoadFileManager)
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                val body: ResponseBody? = response.body()
                // A missing body or a non-2xx status is reported as "Failed!", and closing the
                // body releases the connection.
                if (body == null || !response.isSuccessful) {
                    body?.close()
                    failure(listener, "Failed!")
                } else {
                    val source: BufferedSource = body.source()

                    //下载的文件
                    val sink: BufferedSink = Okio.buffer(Okio.sink(saveFile))
                    // Copies the whole body into saveFile, replacing its old contents, and flushes
                    // before complete() so the listener only sees a fully written file. A read or
                    // write that fails midway is reported as a failure; both ends are closed either way.
                    try {
                        source.readAll(sink)
                        sink.flush()
                    } catch (e: IOException) {
                        failure(listener, e.message ?: "Failed!")
                        clearListeners(this@DownLoadFileManager)
                        return
                    } finally {
                        sink.close()
                        source.close()
                    }
                    complete(listener, saveFile)
                }
                // Reached on the failure branch and after a successful copy. The catch above
                // returns early, so it clears the listener itself.
                clearListeners(this@DownLoadFileManager)
            }
        })
        return tag
    }

    /**
     * Tags are compared with equals, so pass the String returned by download(). Both queued and
     * running calls are searched. OkHttp reports a cancelled call through onFailure, which posts a
     * failure and clears the listener.
     */
    fun cancelByTag(tag: Any) {
        for (call in okHttpClient.dispatcher().queuedCalls()) {
            if (tag == call.request().tag()) {
                call.cancel()
            }
        }
        for (call in okHttpClient.dispatcher().runningCalls()) {
            if (tag == call.request().tag()) {
                call.cancel()
            }
        }
    }

    /**
     * Posts a DownloadFailedTask holding the listener and message to mainHandler, so it runs on
     * the main thread rather than on OkHttp's callback thread; complete() does the same with a
     * DownloadFileTask.
     */
    private fun failure(listener: DownloadProgressListener, error: String?) {
        mainHandler.post(DownloadFailedTask(listener, error))
    }

    private fun complete(listener: DownloadProgressListener, body: File?) {
        mainHandler.post(DownloadFileTask(listener, body))
    }

    @JvmName("clearListenersOf")
    private fun clearListeners(manager: DownLoadFileManager) {
        for (interceptor in manager.okHttpClient.interceptors()) {
            if (interceptor is DownloadProgressInterceptor) {
                interceptor.setDownloadProgressListener(null)
            }
        }
    }

    companion object {
        private val instanceLazy =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DownLoadFileManager() }

        val getInstance: app.manager.DownLoadFileManager
            get() = instanceLazy.value

        @JvmStatic
        fun postFailure(owner: DownLoadFileManager, listener: DownloadProgressListener, error: String?) = owner.failure(listener, error)

        @JvmStatic
        fun postComplete(owner: DownLoadFileManager, listener: DownloadProgressListener, body: File?) = owner.complete(listener, body)

        @JvmStatic
        fun clearListeners(owner: DownLoadFileManager) = owner.clearListeners(owner)
    }
}
