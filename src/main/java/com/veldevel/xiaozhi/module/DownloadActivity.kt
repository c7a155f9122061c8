/*
 * Shows the upgrade details passed in the launching Intent, then downloads and installs the new
 * APK. The download button requests storage permission through RxPermissions, and the Boolean
 * result goes to a DownloadResultConsumer. startDownload asks the UpdateManager singleton to
 * download and registers this activity as a listener on its download task. That task's callbacks
 * fill the progress bar, restore the button on failure, or install the finished file. On Android O
 * and later, install permission is obtained through a settings screen, and its result returns as
 * request code 100.
 */
package com.veldevel.xiaozhi.module

import common.util.ToastUtils
import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Html
import android.view.View
import app.manager.UpdateManager
import app.ui.handler.DownloadResultConsumer
import app.net.progress.DownloadProgressListener
import com.tbruyelle.rxpermissions2.RxPermissions
import com.veldevel.xiaozhi.R
import com.veldevel.xiaozhi.base.BaseActivity
import com.veldevel.xiaozhi.model.UpgradeModel
import kotlinx.android.synthetic.main.activity_download.*
import java.io.File

class DownloadActivity : BaseActivity(), DownloadProgressListener {

    /**
     * Set once in onCreate from the "upgradeModel" extra; all the version text, the update mode
     * and the download address come from it.
     */
    private lateinit var mUpgradeModel:UpgradeModel
    /**
     * Stays null until onFileReady runs, and onActivityResult needs it to install once the install
     * permission has been granted.
     */
    private var apkFile:File? = null

    override fun isStatusBarTintEnabled(): Boolean = false

    override fun onBackPressed() {
        // The back button is ignored on this screen.
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Code 100 matches the settings request in onFileReady; any other code, or a result other
        // than OK, just closes the screen without installing.
        if(requestCode == 100 && resultCode == RESULT_OK){
            if(apkFile != null){
                UpdateManager.getInstance.installApk(this, apkFile!!)
                finish()
            }
        }
        else finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_download)

        mUpgradeModel = intent.getSerializableExtra("upgradeModel") as UpgradeModel

        tvUpgradeVersion.text = "最新版本：${mUpgradeModel.newVersionCode}"
        tvUpgradeInfo1.text = Html.fromHtml(mUpgradeModel.version_updates)

        btnDown.setOnClickListener { requestStoragePermission() }

        // The close button stays visible only when update_mode equals "建议"; with back ignored,
        // other modes leave only the download button.
        if(mUpgradeModel.update_mode != "建议") ivClose.visibility = View.GONE
        ivClose.setOnClickListener { finish() }
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters so the task stops calling into a destroyed activity; the ?. chain skips this
        // when no task exists.
        UpdateManager.getInstance.downloadTask?.listeners?.remove(this)
    }

    private fun requestStoragePermission(){
        // RxPermissions emits one Boolean telling whether both permissions were granted.
        RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(DownloadResultConsumer<Boolean>(this))
    }

    fun startDownload(){
        progressBar.visibility = View.VISIBLE
        btnDown.visibility = View.GONE

        UpdateManager.getInstance.downloadUpdate(mUpgradeModel.apk_address)

        // The task is read only after downloadUpdate, and the contains check keeps repeated calls
        // from registering this activity twice.
        val downloadTask = UpdateManager.getInstance.downloadTask
        if (downloadTask != null && !downloadTask.listeners.contains(this)) {
            downloadTask.listeners.add(this)
        }
    }


    override fun onProgress(bytesRead: Long, contentLength: Long, done: Boolean) {
        // Multiplying before dividing keeps integer precision; 512 of 2048 bytes gives 51200 /
        // 2048 = 25.
        val progress = (bytesRead * 100 / contentLength).toInt()
        progressBar.progress = progress
    }

    override fun onFileReady(file: File) {
        this.apkFile = file

        // From Android O, installing another APK needs this app's per-app unknown-sources
        // permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if(packageManager.canRequestPackageInstalls()){
                UpdateManager.getInstance.installApk(this, file)
                finish()
            }else {
                //请求安装未知应用的权限
                val packageURI = Uri.parse("package:$packageName")
                // The package URI opens the setting for this app; returning lands in
                // onActivityResult with code 100.
                val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI)
                startActivityForResult(intent, 100)
            }
        }
        else {
            UpdateManager.getInstance.installApk(this, file)
            finish()
        }
    }

    override fun onFailed(error: String) {
        ToastUtils.showToast(this, "网络异常了，请重新下载!")

        // The button comes back so the user can retry, and the bar restarts from zero.
        btnDown.visibility = View.VISIBLE
        progressBar.progress = 0
    }

    companion object {
        @JvmStatic
        fun start(context: Context, upgradeModel: UpgradeModel) {
            val intent = Intent(context, DownloadActivity::class.java)
            intent.putExtra("upgradeModel", upgradeModel)
            // Needed because the caller's context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * requestStoragePermission is private, so these wrappers are the only way code outside the
         * class can start either step on an instance.
         */
        @JvmStatic
        fun startDownloadFor(activity: DownloadActivity) = activity.startDownload()

        @JvmStatic
        fun requestStoragePermissionFor(activity: DownloadActivity) = activity.requestStoragePermission()

    }
}
