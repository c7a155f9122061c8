package app.subscribe.detail.view

import android.app.Activity
import android.graphics.Bitmap
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.veldevel.xiaozhi.module.subscribe.view.ImageFirstView

/**
 * 位图加载监听器实现类
 *
 * 用于监听图片加载的结果，并在成功加载后在 UI 线程上交给 ImageLoadRunnable 处理位图
 * 实现了RequestListener接口以处理图片加载的回调事件
 *
 * @param imageView 与图片关联的视图对象
 * @param url 图片地址
 */
class BitmapLoadListener(@JvmField val imageView: ImageFirstView, @JvmField val url: String) :
    RequestListener<Bitmap> {
    /**
     * 资源准备就绪时的回调方法
     *
     * 当图片资源加载完成时，该方法会被调用
     * 位图不为空时，在 UI 线程上执行 ImageLoadRunnable
     *
     * @param resource 加载完成的资源对象（通常是Bitmap）
     * @param model 加载图片的模型数据
     * @param target 目标对象
     * @param dataSource 数据源类型（如网络、本地等）
     * @param isFirstResource 是否是第一个加载的资源
     * @return 返回true表示已处理该资源
     */
    override fun onResourceReady(
        resource: Bitmap?,
        model: Any?,
        target: Target<Bitmap>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        val bitmap = resource as Bitmap?
        imageView.let { imgView ->
            if (bitmap != null) {
                (imgView.context as Activity).runOnUiThread(ImageLoadRunnable(bitmap, this));
            }
        }
        return true
    }

    /**
     * 资源加载失败时的回调方法
     *
     * 当图片加载过程中发生错误时，该方法会被调用
     * 返回true表示已处理失败情况，阻止默认的错误处理行为
     *
     * @param e 发生的加载异常信息
     * @param model 加载图片的模型数据
     * @param target 目标对象
     * @param isFirstResource 是否是第一个加载的资源
     * @return 返回true表示已处理该失败情况
     */
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Bitmap>?,
        isFirstResource: Boolean
    ): Boolean {
        return true
    }

}
