/*
 * Renamed wrappers over the app.image extensions: loadImage forwards to load, and loadWithCircle
 * to its circular loader.
 */
package app.main.core.image

import android.content.Context
import android.widget.ImageView
import app.image.load
import app.image.loadWithCircle as loadCircle

/** 加载普通图片（app.image.load） */
fun ImageView.loadImage(context: Context, url: String?) {
    load(context, url)
}

/** 加载圆形图片（app.image.loadWithCircle） */
fun ImageView.loadWithCircle(context: Context, url: String?) {
    loadCircle(context, url)
}
