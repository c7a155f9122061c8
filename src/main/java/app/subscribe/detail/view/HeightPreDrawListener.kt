/*
 * Measures how much vertical space surrounds the image container and stores the result in
 * imageContainerHeight. The total is the heights of topLayout and bottomLayout, plus the
 * activity's title bar height, plus 48dp. The listener unregisters itself from topLayout's
 * ViewTreeObserver, so it has to be registered on that observer. The context must be a
 * SubscribeDetailActivity.
 */
package app.subscribe.detail.view

import common.util.ToastUtils
import android.content.Context
import android.view.ViewTreeObserver
import com.veldevel.xiaozhi.module.subscribe.SubscribeDetailActivity
import com.veldevel.xiaozhi.module.subscribe.view.SubscribeDetailView

/**
 * 高度预绘制监听器实现类
 *
 * 用于在视图进行绘制之前获取视图的实际高度，并据此计算图片容器的目标高度。
 *
 * @param subscribeDetailView 订阅详情视图实例，包含需要测量的顶部和底部布局
 * @param context 上下文环境，用于获取标题栏高度和 dp 转换
 */
class HeightPreDrawListener(
    val subscribeDetailView: SubscribeDetailView,
    val context: Context
) : ViewTreeObserver.OnPreDrawListener {
    /**
     * 预绘制回调方法
     *
     * 在视图树即将进行绘制时被调用，此时可以获取到视图的实际测量尺寸。
     * 该方法会计算顶部和底部布局的高度之和，并加上标题栏高度和 48dp 对应的像素值，
     * 从而确定图片容器的最终高度。
     *
     * @return 返回false表示取消本次绘制
     */
    override fun onPreDraw(): Boolean {
        // 获取顶部和底部布局的高度总和
        var totalHeight = 0;
        // By pre-draw time layout has run, so the heights are measured values. A view that has not
        // been laid out contributes 0.
        totalHeight += subscribeDetailView.topLayout.height
        // Example: top 300px, bottom 200px, title bar 150px and 48dp at density 3 (144px) give
        // 794px.
        totalHeight += subscribeDetailView.bottomLayout.height

        // 加上标题栏的高度
        totalHeight += (context as SubscribeDetailActivity).titlebarHeight;

        // 加上48dp转换后的像素值
        totalHeight += ToastUtils.dpToPx(context, 48f).toInt()

        // 设置图片容器的目标高度
        subscribeDetailView.imageContainerHeight = totalHeight

        // 移除预绘制监听器，避免重复执行
        subscribeDetailView.topLayout.viewTreeObserver.removeOnPreDrawListener(this)

        // 返回false取消本次绘制
        return false
    }

}
