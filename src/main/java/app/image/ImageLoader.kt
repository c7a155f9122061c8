@file:JvmName("ImageLoaderKt")

package app.image

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import app.base.ApplicationContextHolder
import app.glide.CornerRoundTransform
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import common.util.ToastUtils

/**
 * Image view helpers; a null view or context is rejected, a null url is passed on unchecked.
 */

/**
 * 加载普通图片
 */
fun ImageView.load(context: Context, url: String?) {
    ToastUtils.glideWith(context)
        .load(url)
        .transition(DrawableTransitionOptions.withCrossFade())
        .diskCacheStrategy(DiskCacheStrategy.DATA)
        .into(this)
}

/**
 * 加载圆形图片
 */
fun ImageView.loadWithCircle(context: Context, url: String?) {
    ToastUtils.glideWith(context)
        .load(url)
        .transition(DrawableTransitionOptions.withCrossFade())
        .apply(RequestOptions.bitmapTransform(CircleCrop()))
        .diskCacheStrategy(DiskCacheStrategy.DATA)
        .into(this)
}

/**
 * 加载图片 带默认图片
 */
fun ImageView.loadWithDefault(context: Context, url: String?, placeHolder: Int) {
    ToastUtils.glideWith(context)
        .load(url)
        .transition(DrawableTransitionOptions.withCrossFade())
        .placeholder(placeHolder)
        .error(placeHolder)
        .diskCacheStrategy(DiskCacheStrategy.DATA)
        .into(this)
}

/**
 * 加载圆角图片
 */
fun ImageView.loadRoundedCorners(
    context: Context, url: String?, radius: Float, isTopLeftRadius: Boolean,
    isTopRightRadius: Boolean, isBottomLeftRadius: Boolean,
    isBottomRightRadius: Boolean, placeholderResId: Int
) {
    val request = ToastUtils.glideWith(context)
        .load(url)
        .placeholder(placeholderResId)
        .useAnimationPool(true)
        .transition(DrawableTransitionOptions.withCrossFade())
    // The two transformations are stored in this order: CenterCrop first, then the corner
    // transform.
    val transformations = arrayOfNulls<Transformation<Bitmap>>(2)
    transformations[0] = CenterCrop()
    // The radius conversion uses the application context, not the context argument, so the
    // holder must be set before this call.
    val appContext = ApplicationContextHolder.mContext
    // The cast truncates; a converted value of 7.9 becomes 7.
    val radiusPx = ToastUtils.dp2px(appContext, radius).toInt()
    // A corner whose flag is true stays square (see CornerRoundTransform); the others get the
    // radius.
    transformations[1] = CornerRoundTransform(
        radiusPx, isTopLeftRadius, isTopRightRadius,
        isBottomLeftRadius, isBottomRightRadius
    )
    @Suppress("UNCHECKED_CAST")
    request.transform(MultiTransformation(*(transformations as Array<Transformation<Bitmap>>)))
        .diskCacheStrategy(DiskCacheStrategy.DATA)
        .into(this)
}
