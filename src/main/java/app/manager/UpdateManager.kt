/*
 * Downloads an update APK into a fixed directory on external storage, deletes cached or failed APK
 * files in the background, and launches the system installer for a downloaded APK. downloadUpdate
 * goes through startDownload. startDownload either keeps a matching download that is still
 * running, or stops the current DownloadTask and creates a new one. It then wipes the update
 * directory, creates an empty timestamped file and hands it to DownLoadFileManager with an
 * UpdateDownloadListener wrapped around the task. The task fans progress, failure and completion
 * out to its listeners. installApk builds a content URI itself on Android N and later, and uses a
 * file URI below that.
 */
package app.manager

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import androidx.core.content.FileProvider
import app.keyboard.AppExecutor
import app.keyboard.AppLogger
import app.keyboard.FileUtils
import app.net.progress.DownloadProgressListener
import app.prefs.SharePrefs
import java.io.File
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList

class UpdateManager private constructor() {

    /**
     * The current download. startDownload replaces it, first stopping the old one unless it is
     * still downloading the same url.
     */
    var downloadTask: DownloadTask? = null

    /**
     * 下载新版本安装包
     */
    @Synchronized
    fun downloadUpdate(url: String) {
        startDownload(url)
    }

    inner class DownloadTask(
        val url: String,
        listener: DownloadProgressListener?
    ) : Runnable {

        /**
         * Callbacks receive the task's results. The dispatch methods iterate over a snapshot, so a
         * listener may add or remove listeners during a callback without a
         * ConcurrentModificationException.
         */
        val listeners = mutableListOf<DownloadProgressListener>()
        /**
         * Set to true only after the target file has been created and just before the download
         * call. It is reset when file creation or the download call fails, or when startDownload
         * supersedes the task.
         */
        var isDownloading = false
        /**
         * The value returned by DownLoadFileManager.download. startDownload later passes it to
         * cancelByTag to stop this task's transfer.
         */
        var downloadId: String? = null
        var apkFile: File? = null

        init {
            if (listener != null) {
                listeners.add(listener)
            }
        }

        override fun run() {
            // Runs the same preparation and start sequence as startDownload, but on this task's
            // own fields.
            apkFile?.takeIf { it.exists() }?.also {
                AppLogger.instance.log("delete old upgrade file :${it.absolutePath}")
                FileUtils.deleteRecursively(it)
            }
            // The whole update directory is removed and recreated, so at most one freshly created
            // APK lives in it at a time.
            FileUtils.deleteRecursively(File(updateDir))
            File(updateDir).run {
                if (!exists()) mkdirs()
            }
            // A millisecond timestamp prefix, as in <millis>_update.apk, gives each attempt a
            // distinct file name.
            apkFile = File(updateDir, "${System.currentTimeMillis()}_update.apk")
            apkFile?.let { file ->
                try {
                    // createNewFile returns false if the file already exists. That case ends the
                    // attempt without notifying any listener.
                    val result = file.createNewFile()
                    if (!result) {
                        isDownloading = false
                        AppLogger.instance.log("创建文件失败----")
                        return
                    }
                } catch (e: IOException) {
                    isDownloading = false
                    e.printStackTrace()
                    AppLogger.instance.log("创建文件异常： ${e.localizedMessage}")
                    return
                }
                isDownloading = true
                AppLogger.instance.log("准备下载和写文件了 path :${file.absolutePath}")
                try {
                    // A throwing download call is reported through dispatchFailure, which also
                    // deletes the empty file created above.
                    downloadId = DownLoadFileManager.getInstance.download(url, file, UpdateDownloadListener(this))
                } catch (e: Exception) {
                    AppLogger.instance.log("------新版本下载 抛出异常：${e.message}")
                    isDownloading = false
                    dispatchFailure("出现异常")
                }
            }
        }

        fun dispatchProgress(current: Long, total: Long, isDone: Boolean) {
            CopyOnWriteArrayList(listeners).forEach {
                it.onProgress(current, total, isDone)
            }
        }

        fun dispatchFailure(msg: String) {
            CopyOnWriteArrayList(listeners).forEach {
                it.onFailed(msg)
            }
            // Removes the partial or empty APK on AppExecutor, off the calling thread.
            deleteApkAsync(apkFile)
        }

        fun dispatchDownloaded(file: File) {
            CopyOnWriteArrayList(listeners).forEach {
                it.onFileReady(file)
            }
        }
    }

    val cacheFileName = "upgrade_cache_file"
    private val updateDir = "${Environment.getExternalStorageDirectory().path}/examplecorp/xiaozhi/update/"

    private fun startDownload(url: String) {
        // Same url and still downloading means the request is a duplicate. Otherwise the old task
        // is disarmed: its listeners are dropped so late callbacks reach no one, and its transfer
        // is cancelled by id.
        downloadTask?.let {
            if (it.isDownloading && TextUtils.equals(it.url, url)) {
                AppLogger.instance.log("当前有正在下载更新 :$url")
                return
            } else {
                it.isDownloading = false
                it.apkFile = null
                it.listeners.clear()
                it.downloadId?.also { id ->
                    DownLoadFileManager.getInstance.cancelByTag(id)
                }
            }
        }
        AppLogger.instance.log("开始下载新版本 :$url")
        // The new task starts with no listener, and its apkFile is null, so the existence check
        // below deletes nothing.
        downloadTask = DownloadTask(url, null)
        downloadTask?.let { task ->
            task.apkFile?.takeIf { it.exists() }?.also {
                AppLogger.instance.log("delete old upgrade file :${it.absolutePath}")
                FileUtils.deleteRecursively(it)
            }
            FileUtils.deleteRecursively(File(updateDir))
            File(updateDir).run {
                if (!exists()) mkdirs()
            }
            task.apkFile = File(updateDir, "${System.currentTimeMillis()}_update.apk")
            task.apkFile?.let { file ->
                try {
                    val result = file.createNewFile()
                    if (!result) {
                        task.isDownloading = false
                        AppLogger.instance.log("创建文件失败----")
                        return
                    }
                } catch (e: IOException) {
                    task.isDownloading = false
                    e.printStackTrace()
                    AppLogger.instance.log("创建文件异常： ${e.localizedMessage}")
                    return
                }
                task.isDownloading = true
                AppLogger.instance.log("准备下载和写文件了 path :${file.absolutePath}")
                try {
                    task.downloadId = DownLoadFileManager.getInstance.download(url, file, UpdateDownloadListener(task))
                } catch (e: Exception) {
                    AppLogger.instance.log("------新版本下载 抛出异常：${e.message}")
                    task.isDownloading = false
                    task.dispatchFailure("出现异常")
                }
            }
        }
    }

    fun deleteCachedApk() {
        // The APK path is kept in preferences under cacheFileName. The preference is blanked only
        // when the file exists and its deletion has been scheduled; a missing file leaves the
        // stored path in place.
        var cacheFile = SharePrefs.instance.getString(cacheFileName)
        if (!TextUtils.isEmpty(cacheFile)) {
            var file = File(cacheFile)
            if (file != null && file.exists()) {
                deleteApkAsync(file)
                SharePrefs.instance.putString(cacheFileName, "")
            }
        }
    }

    private fun deleteApkAsync(file: File?) {
        AppExecutor.execute(FileDeleteTask(file))
    }

    /**
     * 下载apk后直接安装
     */
    fun installApk(activity: Activity, file: File) {
        // A file that does not exist is ignored silently, and no installer is started.
        if (file.exists()) {
            val intent = Intent()
            //执行动作
            intent.setAction(Intent.ACTION_VIEW)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            // From Android N on, file URIs cannot be shared with other apps. So a content URI is
            // built the same way a FileProvider maps paths to URIs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                var fileProvider = UpdatePathStrategy("com.examplevendor.xiaoCan.fileProvider")

                val path: String
                try {
                    path = file.canonicalPath
                } catch (e: IOException) {
                    throw IllegalArgumentException("Failed to resolve canonical path for $file")
                }
                // Picks the configured root whose directory is the longest prefix of the canonical
                // path. With roots a=/sdcard and b=/sdcard/x/update, the path
                // /sdcard/x/update/1_update.apk matches both, and b wins because its path is
                // longer.
                var mRoot: Map.Entry<String, File>? = null
                for (root in fileProvider.mRoots.entries) {
                    val rootPath = root.value.path
                    if (path.startsWith(rootPath) && (mRoot == null || rootPath.length > mRoot.value.path.length)) {
                        mRoot = root
                    }
                }
                if (mRoot == null) {
                    throw IllegalArgumentException(
                        "Failed to find configured root that contains $path"
                    )
                }
                val rootPath = mRoot.value.path
                // Strips the root and its separator. For b above, rootPath has no trailing slash,
                // so substring(length + 1) yields 1_update.apk.
                val subPath = if (rootPath.endsWith("/")) {
                    path.substring(rootPath.length)
                } else {
                    path.substring(rootPath.length + 1)
                }
                val newPath = Uri.encode(mRoot.key) + '/' + Uri.encode(subPath, "/")
                var result = Uri.Builder()
                        .scheme("content")
                        .authority(fileProvider.mAuthority)
                        .encodedPath(newPath)
                        .build()

                //授权
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // The read grant lets the package installer open the content URI, which it could
                // not read otherwise.
                intent.setDataAndType(result, "application/vnd.android.package-archive")
            } else {//7.0以下
                //设置安装的路径
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
            }
            //开启安装界面
            activity.startActivity(intent)
        }
    }

    companion object {
        /**
         * A single shared UpdateManager, created on first access under a lock.
         */
        val getInstance: UpdateManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { UpdateManager() }
    }
}
