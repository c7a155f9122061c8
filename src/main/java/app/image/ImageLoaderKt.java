package app.image;

import a.v.G;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.base.ApplicationContextHolder;
import app.glide.AppRequestBuilder;
import app.glide.CornerRoundTransform;

import b.e.a.d.b.p;
import b.e.a.d.d.a.k;
import b.e.a.d.d.c.c_2;
import b.e.a.d.i;
import b.e.a.h.g_2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Image view helpers; a null view or context is rejected, a null url is passed on unchecked.
 */
public final class ImageLoaderKt {

    /**
     * 加载普通图片
     */
    public static final void load(ImageView $this$load, Context context, String url) {
        if ($this$load == null) {
            Intrinsics.checkNotNullParameter(null, "$this$load");
            throw null;
        }
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        G.f(context)
                .a(url)
                .a(c_2.b())
                .a(p.c)
                .a($this$load);

    }


    /**
     * 加载圆形图片
     */
    public static final void loadWithCircle(ImageView $this$loadWithCircle, Context context, String url) {
        if ($this$loadWithCircle == null) {
            Intrinsics.checkNotNullParameter(null, "$this$loadWithCircle");

            throw null;
        }
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
            G.f(context)
                .a(url)
                .a(c_2.b())
                .a(g_2.b(new k()))
                .a(p.c)
                .a($this$loadWithCircle);
    }

    /**
     * 加载图片 带默认图片
     */
    public static final void loadWithDefault(ImageView $this$loadWithDefault, Context context, String url, int placeHolder) {
        if ($this$loadWithDefault == null) {
            Intrinsics.checkNotNullParameter(null, "$this$loadWithDefault");
            throw null;
        }
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        G.f(context)
                .a(url)
                .a(c_2.b())
                .a(placeHolder)
                .b(placeHolder)
                .a(p.c)
                .a($this$loadWithDefault);
    }

    /**
     * 加载圆角图片
     */
    public static final void loadRoundedCorners(ImageView $this$loadWithRoundedCornersWithExceptCornerCenterCrop,
                                                Context context, String url, float radius, boolean isTopLeftRadius,
                                                boolean isTopRightRadius, boolean isBottomLeftRadius,
                                                boolean isBottomRightRadius, int placeholderResId) {
        if ($this$loadWithRoundedCornersWithExceptCornerCenterCrop == null) {
            Intrinsics.checkNotNullParameter(null, "$this$loadWithRoundedCornersWithExceptCornerCenterCrop");
            throw null;
        }
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        AppRequestBuilder<Drawable> request = G.f(context)
                .a(url)
                .a(placeholderResId)
                .a(true)
                .a(c_2.b());
        // The two transformations are stored in this order: b.e.a.d.d.a.i first, then the corner
        // transform.
        i[] transformations = new i[2];
        transformations[0] = new b.e.a.d.d.a.i();
        // The radius conversion uses the application context, not the context argument, so the
        // holder must be set before this call.
        Context appContext = ApplicationContextHolder.mContext;
        if (appContext == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mContext");
            throw null;
        }
        // The cast truncates; a converted value of 7.9 becomes 7.
        int radiusPx = (int) G.a(appContext, radius);
        // Only corners whose flag is true get the radius.
        transformations[1] = new CornerRoundTransform(radiusPx, isTopLeftRadius, isTopRightRadius,
                isBottomLeftRadius, isBottomRightRadius);
        request.a(new b.e.a.d.c_2(transformations))
                .a(p.c)
                .a($this$loadWithRoundedCornersWithExceptCornerCenterCrop);

    }
}
