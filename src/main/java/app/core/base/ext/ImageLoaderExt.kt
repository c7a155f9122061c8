/*
 * Gives the core base package its own loadWithDefault extension, which passes straight through to
 * the image package's version.
 */
@file:JvmName("ImageLoaderExtKt")

package app.core.base.ext

import android.content.Context
import android.widget.ImageView
import app.image.loadWithDefault as loadDefault

/** 加载图片 带默认图片（app.image.loadWithDefault） */
fun ImageView.loadWithDefault(context: Context, url: String?, placeHolder: Int) {
    loadDefault(context, url, placeHolder)
}
