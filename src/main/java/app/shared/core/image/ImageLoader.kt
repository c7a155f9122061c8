/*
 * Forwards a plain image load to app.image.load, called as an ImageView extension.
 */
package app.shared.core.image

import android.content.Context
import android.widget.ImageView
import app.image.load as loadInto

/** 加载普通图片（app.image.load） */
fun load(imageView: ImageView, context: Context, url: String?) {
    imageView.loadInto(context, url)
}
