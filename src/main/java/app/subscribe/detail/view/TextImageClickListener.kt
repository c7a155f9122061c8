package app.subscribe.detail.view

import common.util.ToastUtils
import android.app.Activity
import android.view.View
import com.alibaba.fastjson.JSONObject
import com.veldevel.xiaozhi.module.subscribe.view.TextImageView

/**
 * TextImageView 点击监听器
 *
 * 用于处理 TextImageView 控件的点击事件，当用户点击时会复制预设的文本
 */
class TextImageClickListener(
    val text: String,
    val textView: TextImageView,
    t: JSONObject
) : View.OnClickListener {

    /**
     * 点击事件回调方法
     *
     * 当 TextImageView 被点击时触发，执行文本复制操作
     *
     * @param v 被点击的视图对象
     */
    override fun onClick(v: View) {
        // 调用工具类方法复制文本
        ToastUtils.copy(textView.context as Activity, text)
    }

}
