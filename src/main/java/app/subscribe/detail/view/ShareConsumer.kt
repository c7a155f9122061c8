package app.subscribe.detail.view

import common.util.ToastUtils
import android.graphics.Bitmap
import app.keyboard.FileUtils
import io.reactivex.functions.Consumer
import com.veldevel.xiaozhi.module.subscribe.SubscribeDetailActivity
import com.veldevel.xiaozhi.module.subscribe.view.SubscribeDetailView

/**
 * 分享结果消费者类，用于处理分享前的布尔结果
 *
 * 该类实现了 Consumer<Any> 接口。
 * 当结果为 true 时，会生成分享图片并打开分享对话框；否则只重置分享状态。
 */
class ShareConsumer<T> (val subscribeDetailView : SubscribeDetailView,val shareImage : Bitmap) :
    Consumer<Any?> {
    /**
     * 接收结果并进行相应处理
     *
     * @param t 结果对象，期望为 Boolean 类型
     *           true 时生成分享图片并打开分享对话框
     */
    override fun accept(t: Any?) {
        /* 检查传入的结果是否为 true */
        if(t as Boolean) {
            /* 捕获页面底部视图的截图 */
            var bottomBitmap =
                ToastUtils.captureView((subscribeDetailView.context as SubscribeDetailActivity).subscribeBottomView)
            /* 合并分享图片和页面底部截图 */
            val mergedBitmap = ToastUtils.mergeBitmaps(shareImage, bottomBitmap, true)
            /* 检查合并后的图片是否为空 */
            if (mergedBitmap != null) {
                /* 将合并后的图片保存到 shareImage 目录中 */
                val shareImagePath = ToastUtils.saveBitmap(mergedBitmap, FileUtils.getAppDir("shareImage"), StringBuilder("").append(System.currentTimeMillis()).append(".jpg").toString());
                /* 捕获订阅内容区域的截图 */
                val shareContentImage = ToastUtils.captureView(subscribeDetailView.subContentLayout)
                /* 显示分享对话框，传入概念 ID、分享图片路径和分享内容图片 */
                (subscribeDetailView.context as SubscribeDetailActivity).showShareDialog(subscribeDetailView.conceptId, shareImagePath,shareContentImage)
            }
            /* 重置分享状态为 false */
            subscribeDetailView.isSharing = false
        } else {
            /* 结果为 false 时，重置分享状态为 false */
            subscribeDetailView.isSharing = false
        }
    }

}
