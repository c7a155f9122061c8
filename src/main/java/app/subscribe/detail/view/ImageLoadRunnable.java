/*
 * Lays out and loads the images of an ImageFirstView once a bitmap of the image is available. The
 * bitmap is only measured: its height, compared with the view's container height, picks either a
 * single full-width primary image or a primary image plus a secondary image and cover. In both
 * cases the images are loaded from holder.url. Each branch also attaches an ActionClickListener
 * built from this runnable and a branch code, 0 or 1.
 */
package app.subscribe.detail.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.base.ApplicationContextHolder;
import app.glide.AppRequestBuilder;
import app.glide.RoundedCornersTransform;
import app.image.ImageLoaderKt;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.veldevel.xiaozhi.module.subscribe.view.ImageFirstView;

import common.util.ToastUtils;

import kotlin.jvm.internal.Intrinsics;

import unnamed.ActionClickListener;

/**
 * 图片加载处理
 */
public final class ImageLoadRunnable implements Runnable {
    
    /**
     * Used only for its pixel height; the images themselves are loaded from holder.url.
     */
    public final Bitmap bitmap;
    /**
     * Supplies the target ImageFirstView and, in url, the image URL.
     */
    public final BitmapLoadListener holder;
    
    public ImageLoadRunnable(Bitmap bitmap, BitmapLoadListener holder) {
        this.bitmap = bitmap;
        this.holder = holder;
    }
    
    @Override
    public final void run() {
        // 检查图片尺寸和容器高度
        // The bitmap's pixel height decides the layout. A taller bitmap shows only the primary
        // image at full width, with the cover and secondary image hidden. Otherwise both images
        // load and are sized to the container height.
        if (bitmap.getHeight() > ImageFirstView.getContainerHeight(holder.imageView)) {
            // 图片高度超过容器高度
            ImageFirstView.getSecondaryImage(holder.imageView).setVisibility(View.GONE);
            // The comparison is strict: with a 600 px container, a 601 px bitmap takes this branch
            // and a 600 px bitmap takes the other.
            ImageFirstView.getCover(holder.imageView).setVisibility(View.GONE);
            
            // 设置主要图片布局
            RelativeLayout.LayoutParams layoutParams = 
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The primary image fills the width and takes its own height.
            ImageFirstView.getPrimaryImage(holder.imageView).setLayoutParams(layoutParams);
            
            // 加载主要图片
            ImageView primaryImage = ImageFirstView.getPrimaryImage(holder.imageView);
            Context context = holder.imageView.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "context");
            String imageUrl = holder.url;
            
            if (primaryImage != null) {
                // Glide request with a cross-fade. Corner rounding and disk caching are applied
                // below before into() starts the load.
                AppRequestBuilder<Drawable> builder = ToastUtils.glideWith(context).load(imageUrl)
                    .transition(DrawableTransitionOptions.withCrossFade());
                
                Object idBytes = RoundedCornersTransform.idBytes;
                Context appContext = ApplicationContextHolder.mContext;
                // The corner radius is 8 dp in pixels from the application context, 24 px at
                // density 3. Without that context the load never starts and an
                // uninitialized-property exception is thrown.
                if (appContext != null) {
                    int cornerRadius = (int) ToastUtils.dp2px(appContext, 8.0f);
                    // DiskCacheStrategy.DATA caches the fetched source data rather than the
                    // rounded result.
                    builder.apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(cornerRadius)))
                           .diskCacheStrategy(DiskCacheStrategy.DATA)
                           .into(primaryImage);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mContext");
                    throw null;
                }
            } else {
                // Reached only when the primary image view is null; the check throws.
                Intrinsics.checkNotNullParameter(null, "$this$loadWithRoundedCorners");
                throw null;
            }
            
            // 设置主要图片点击事件
            ImageFirstView.getPrimaryImage(holder.imageView).setOnClickListener(
                new ActionClickListener(0, this));
        } else {
            // 图片高度不超过容器高度
            ImageView primaryImage = ImageFirstView.getPrimaryImage(holder.imageView);
            Context context = holder.imageView.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "context");
            // In this branch the primary image loads without corner rounding.
            ImageLoaderKt.load(primaryImage, context, holder.url);
            
            // 设置次要图片点击事件
            ImageFirstView.getSecondaryImage(holder.imageView).setOnClickListener(
                new ActionClickListener(1, this));
            
            // 设置封面布局
            int containerHeight = ImageFirstView.getContainerHeight(holder.imageView);
            // The cover spans the full width and exactly the container height.
            RelativeLayout.LayoutParams coverParams = 
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, containerHeight);
            ImageFirstView.getCover(holder.imageView).setLayoutParams(coverParams);
            
            // 设置次要图片布局
            ViewGroup.LayoutParams imageParams = 
                ImageFirstView.getSecondaryImage(holder.imageView).getLayoutParams();
            // The secondary image's existing layout params are changed in place, so only its
            // height changes; setting them again requests a new layout.
            imageParams.height = ImageFirstView.getContainerHeight(holder.imageView);
            ImageFirstView.getSecondaryImage(holder.imageView).setLayoutParams(imageParams);
            
            // 加载次要图片（圆角）
            ImageView secondaryImage = ImageFirstView.getSecondaryImage(holder.imageView);
            Context secondaryContext = holder.imageView.getContext();
            Intrinsics.checkExpressionValueIsNotNull(secondaryContext, "context");
            // Loads the same URL as the primary image into the secondary view with a corner value
            // of 8.
            ImageLoaderKt.loadRoundedCorners(
                secondaryImage, 
                secondaryContext, 
                holder.url, 
                8.0f, 
                false, false, false, false, -1
            );
        }
    }
}
