/*
 * Each extension passes its receiver as the first argument to the matching static helper in
 * ImageLoaderKt. Java sees these functions as static methods of ImageLoaderExtensions.
 */
@file:JvmName("ImageLoaderExtensions")

package app.image

import android.content.Context
import android.widget.ImageView

/** Kotlin extension forms of ImageLoaderKt's helpers. */
fun ImageView.load(context: Context, url: String?) = ImageLoaderKt.load(this, context, url)

fun ImageView.loadWithCircle(context: Context, url: String?) = ImageLoaderKt.loadWithCircle(this, context, url)

fun ImageView.loadWithDefault(context: Context, url: String?, placeHolder: Int) =
    ImageLoaderKt.loadWithDefault(this, context, url, placeHolder)

/**
 * All nine arguments keep their order, so the radius and corner flags mean whatever
 * ImageLoaderKt.loadRoundedCorners does with them.
 */
fun ImageView.loadRoundedCorners(
    context: Context, url: String?, radius: Float, isTopLeftRadius: Boolean, isTopRightRadius: Boolean,
    isBottomLeftRadius: Boolean, isBottomRightRadius: Boolean, placeholderResId: Int
) = ImageLoaderKt.loadRoundedCorners(
    this, context, url, radius, isTopLeftRadius, isTopRightRadius,
    isBottomLeftRadius, isBottomRightRadius, placeholderResId
)
