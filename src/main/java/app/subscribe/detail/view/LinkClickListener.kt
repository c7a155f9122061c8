package app.subscribe.detail.view

import android.app.Activity
import android.view.View
import app.keyboard.DialogUtils
import com.veldevel.xiaozhi.module.subscribe.view.TextImageView

/**
 * 图片链接点击监听器
 *
 * 用于处理 TextImageView 中的点击事件，点击时通过 DialogUtils.showPicDialog 展示链接对应的图片
 */
class LinkClickListener(val textView: TextImageView,val link : String) : View.OnClickListener {

    /**
     * 处理点击事件
     *
     * @param v 被点击的视图对象
     */
    override fun onClick(v: View?) {
        // 展示图片对话框，传入当前上下文和图片链接
        DialogUtils.showPicDialog(textView.context as Activity ,link)
    }

}
