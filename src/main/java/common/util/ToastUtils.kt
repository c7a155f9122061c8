/*
 * Static helpers for Java callers, marked @JvmStatic on an object, covering toasts, dp conversion,
 * the clipboard, drawing views and bitmaps, QR codes, cache size and cleanup, and starting a
 * payment. Several are aliases that call another, such as show for showToast or dpToPx for dp2px.
 * The object holds no fields, so each helper works only on its arguments; startPay alone wires
 * other app classes together, building a request that PayLauncher runs.
 */
package common.util

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import android.widget.Toast
import app.glide.AppRequestManager
import app.pay.callback.PayResultCallback
import app.pay.core.PayCallback
import app.pay.core.PayLauncher
import app.pay.core.PayOrder
import app.pay.core.PayRequest
import com.bumptech.glide.Glide
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.veldevel.xiaozhi.pay.PayChannel
import java.io.File
import java.io.FileOutputStream

/**
 * 工具类：toast、尺寸换算、截图、二维码、缓存、支付入口
 */
object ToastUtils {

    @JvmStatic
    fun showToast(context: Context, msg: String?) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun show(context: Context, msg: String?) {
        showToast(context, msg)
    }

    @JvmStatic
    fun showLongToast(context: Context, msg: String?) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
    }

    @JvmStatic
    fun showErrorToast(context: Context, msg: String?) {
        // Same as showLongToast; it differs only in name.
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
    }

    /** Glide 的 RequestManager（应用的 AppRequestManager） */
    @JvmStatic
    fun glideWith(context: Context): AppRequestManager {
        // The cast throws ClassCastException unless the app's Glide setup returns an
        // AppRequestManager.
        return Glide.with(context) as AppRequestManager
    }

    /** true when the activity is finishing or already destroyed */
    @JvmStatic
    fun isActivityDestroyed(activity: Activity): Boolean {
        return activity.isFinishing || activity.isDestroyed
    }

    @JvmStatic
    fun dp2px(context: Context, dp: Float): Float {
        // The result is not rounded: at density 3.0, 16 dp gives 48.0 px, and at 1.5, 15 dp gives
        // 22.5.
        return dp * context.resources.displayMetrics.density
    }

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Float {
        return dp2px(context, dp)
    }

    @JvmStatic
    fun setTextColor(textView: TextView, color: Int) {
        textView.setTextColor(color)
    }

    /** 复制到剪贴板 */
    @JvmStatic
    fun copy(activity: Activity, text: String?) {
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
        // The toast shows after every copy, including one of a null text.
        showToast(activity, "复制成功")
    }

    /** 把 view 画成 bitmap：先按其宽度重新测量、布局，刚设置的文字按新的尺寸画出 */
    @JvmStatic
    fun captureView(view: View): Bitmap {
        // Width is fixed to the current width and height is left unspecified, so a view whose text
        // just changed gets its full new height; a view never laid out has width 0, and
        // createBitmap then throws.
        view.measure(View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        view.layout(view.left, view.top, view.left + view.measuredWidth, view.top + view.measuredHeight)
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // White under the view, so transparent parts come out white rather than clear.
        canvas.drawColor(Color.WHITE)
        view.draw(canvas)
        return bitmap
    }

    @JvmStatic
    fun getViewBitmap(view: View): Bitmap {
        return captureView(view)
    }

    /** 拼接两张图：vertical 为 true 时上下拼接，否则左右拼接 */
    @JvmStatic
    fun mergeBitmaps(first: Bitmap, second: Bitmap?, vertical: Boolean): Bitmap {
        if (second == null) {
            // The first bitmap itself is returned, not a copy.
            return first
        }
        // For 100x50 and 80x30, vertical gives 100x80 with the second at y 50, and side by side
        // gives 180x50 with the second at x 100; uncovered corners stay white.
        val width = if (vertical) Math.max(first.width, second.width) else first.width + second.width
        val height = if (vertical) first.height + second.height else Math.max(first.height, second.height)
        val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.drawColor(Color.WHITE)
        canvas.drawBitmap(first, 0f, 0f, null)
        if (vertical) {
            canvas.drawBitmap(second, 0f, first.height.toFloat(), null)
        } else {
            canvas.drawBitmap(second, first.width.toFloat(), 0f, null)
        }
        return result
    }

    /** 保存为 jpg，返回文件路径 */
    @JvmStatic
    fun saveBitmap(bitmap: Bitmap, dir: String, fileName: String): String {
        val folder = File(dir)
        if (!folder.exists()) {
            folder.mkdirs()
        }
        val file = File(folder, fileName)
        // use closes the stream even if compress throws; a file of the same name is overwritten,
        // and quality 100 is the top JPEG setting.
        FileOutputStream(file).use { out ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            out.flush()
        }
        return file.absolutePath
    }

    /** 媒体库 uri 对应的文件路径 */
    @JvmStatic
    fun getPathFromUri(uri: Uri, resolver: ContentResolver): String {
        val cursor = resolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)
        // A null cursor, an empty result or a null path falls through to the uri's own path, and
        // then to its full string.
        cursor?.use {
            if (it.moveToFirst()) {
                val path = it.getString(it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
                if (path != null) {
                    return path
                }
            }
        }
        return uri.path ?: uri.toString()
    }

    @JvmStatic
    fun getRealPathFromUri(uri: Uri, resolver: ContentResolver): String {
        return getPathFromUri(uri, resolver)
    }

    /** 生成二维码 */
    @JvmStatic
    fun createQrCode(content: String, size: Int, margin: Int): Bitmap {
        val hints = HashMap<EncodeHintType, Any>()
        hints[EncodeHintType.CHARACTER_SET] = "utf-8"
        hints[EncodeHintType.MARGIN] = margin
        // MARGIN is the quiet-zone width in modules; the loop then reads a size-by-size square of
        // the matrix into row-major pixels, so x 3, y 2 lands at index 2 * size + 3.
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints)
        val pixels = IntArray(size * size)
        for (y in 0 until size) {
            for (x in 0 until size) {
                pixels[y * size + x] = if (matrix.get(x, y)) Color.BLACK else Color.WHITE
            }
        }
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, size, 0, 0, size, size)
        return bitmap
    }

    /** 缓存总大小（内部与外部缓存目录） */
    @JvmStatic
    fun getTotalCacheSize(context: Context): String {
        var size = folderSize(context.cacheDir)
        val external = context.externalCacheDir
        if (external != null) {
            size += folderSize(external)
        }
        return formatSize(size)
    }

    private fun folderSize(file: File?): Long {
        // A missing file or null counts as 0, and a directory that cannot be listed adds nothing.
        if (file == null || !file.exists()) return 0
        if (file.isFile) return file.length()
        var size = 0L
        file.listFiles()?.forEach { size += folderSize(it) }
        return size
    }

    private fun formatSize(size: Long): String {
        val kb = size / 1024.0
        // Under 1024 bytes reads as "0K"; 1536 bytes gives "1.50KB" and 5242880 gives "5.00MB",
        // formatted in the default locale.
        if (kb < 1) return "0K"
        val mb = kb / 1024
        if (mb < 1) return String.format("%.2fKB", kb)
        val gb = mb / 1024
        if (gb < 1) return String.format("%.2fMB", mb)
        return String.format("%.2fGB", gb)
    }

    /** 删除目录下的文件；deleteThisPath 为 true 时目录本身也删除 */
    @JvmStatic
    fun deleteFolderFile(filePath: String, deleteThisPath: Boolean) {
        val file = File(filePath)
        if (!file.exists()) return
        if (file.isDirectory) {
            // Children are always deleted with true, so subfolders go entirely; deleteThisPath
            // decides only for the top folder, and failed deletes are not reported.
            file.listFiles()?.forEach { deleteFolderFile(it.absolutePath, true) }
            if (deleteThisPath) file.delete()
        } else {
            file.delete()
        }
    }

    /** 发起支付；没有给回调时用 PayResultCallback（成功进支付成功页，失败 toast） */
    @JvmStatic
    fun startPay(activity: Activity, channel: PayChannel, data: String?, callback: PayCallback?) {
        val request = PayRequest(channel, PayOrder(data))
        // The raw data string becomes the order, and PayLauncher then runs the request on the
        // chosen channel.
        request.setPayCallback(callback ?: PayResultCallback(activity))
        PayLauncher(activity, request).start()
    }
}
