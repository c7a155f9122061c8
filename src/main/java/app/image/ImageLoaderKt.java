/*
 * Glide helpers that load a URL into an ImageView through ToastUtils.glideWith and differ only in
 * the options they add. All of them use a cross-fade and data-only disk caching. On top of that,
 * one adds a circle crop, one a placeholder shown both while loading and on error, and one a
 * center crop followed by per-corner rounding. Each helper checks the view and context for null
 * and throws before any request starts. loadRoundedCorners also needs
 * ApplicationContextHolder.mContext to convert the radius from dp to pixels.
 */
package app.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.base.ApplicationContextHolder;
import app.glide.AppRequestBuilder;
import app.glide.CornerRoundTransform;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import common.util.ToastUtils;

import kotlin.jvm.internal.Intrinsics;

public final class ImageLoaderKt {

    /**
     * 加载普通图片
     */
    public static final void load(ImageView imageView, Context context, String url) {
        if (imageView == null) {
            Intrinsics.checkNotNullParameter(null, "$this$load");
            throw null;
        }
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        // DiskCacheStrategy.DATA caches the original downloaded data, not the transformed result,
        // so any transformation runs again on each load from disk.
        ToastUtils.glideWith(context)
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(imageView);

    }


    /**
     * 加载圆形图片
     */
    public static final void loadWithCircle(ImageView imageView, Context context, String url) {
        if (imageView == null) {
            Intrinsics.checkNotNullParameter(null, "$this$loadWithCircle");

            throw null;
        }
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
            // bitmapTransform applies CircleCrop to the decoded bitmap before it is shown.
            ToastUtils.glideWith(context)
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(imageView);
    }

    /**
     * 加载图片 带默认图片
     */
    public static final void loadWithDefault(ImageView imageView, Context context, String url, int placeHolder) {
        if (imageView == null) {
            Intrinsics.checkNotNullParameter(null, "$this$loadWithDefault");
            throw null;
        }
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        // The same resource fills the view while loading and when the load fails, which also
        // covers a null url.
        ToastUtils.glideWith(context)
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .placeholder(placeHolder)
                .error(placeHolder)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(imageView);
    }

    /**
     * 加载圆角图片
     */
    public static final void loadRoundedCorners(ImageView imageView,
                                                Context context, String url, float radius, boolean isTopLeftRadius,
                                                boolean isTopRightRadius, boolean isBottomLeftRadius,
                                                boolean isBottomRightRadius, int placeholderResId) {
        if (imageView == null) {
            Intrinsics.checkNotNullParameter(null, "$this$loadWithRoundedCornersWithExceptCornerCenterCrop");
            throw null;
        }
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        AppRequestBuilder<Drawable> request = ToastUtils.glideWith(context)
                .load(url)
                .placeholder(placeholderResId)
                .useAnimationPool(true)
                .transition(DrawableTransitionOptions.withCrossFade());
        // The two transformations are stored in this order: CenterCrop first, then the corner
        // transform.
        Transformation[] transformations = new Transformation[2];
        // Cropping first fills the view's bounds, so the corners are rounded on the bitmap that is
        // actually shown rather than on an image that is cropped afterwards.
        transformations[0] = new CenterCrop();
        // The dp conversion uses the application context from the holder, not the context passed
        // in; an unset holder throws here.
        Context appContext = ApplicationContextHolder.mContext;
        if (appContext == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mContext");
            throw null;
        }
        // ToastUtils.dp2px returns the radius in pixels, and the cast truncates it toward zero.
        int radiusPx = (int) ToastUtils.dp2px(appContext, radius);
        // A corner whose flag is true stays square (CornerRoundTransform); the others get the radius.
        transformations[1] = new CornerRoundTransform(radiusPx, isTopLeftRadius, isTopRightRadius,
                isBottomLeftRadius, isBottomRightRadius);
        request.transform(new MultiTransformation(transformations))
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(imageView);

    }
}
