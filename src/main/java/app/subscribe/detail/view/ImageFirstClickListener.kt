package app.subscribe.detail.view

import common.util.ToastUtils
import android.app.Activity
import android.view.View
import com.alibaba.fastjson.JSONObject
import com.veldevel.xiaozhi.module.subscribe.view.ImageFirstView

/**
 * ImageFirstView 点击监听器
 *
 * 用于处理 ImageFirstView 中的点击事件，当用户点击时会复制指定文本
 */
class ImageFirstClickListener(
    val text: String,
    val imageView: ImageFirstView,
    t: JSONObject
) : View.OnClickListener {

    /**
     * 处理点击事件
     *
     * 当用户点击 ImageFirstView 时，复制预设的文本
     *
     * @param v 被点击的视图对象
     */
    override fun onClick(v: View) {
        // 调用实用工具方法复制文本
        ToastUtils.copy(imageView.context as Activity, text)
    }

}
