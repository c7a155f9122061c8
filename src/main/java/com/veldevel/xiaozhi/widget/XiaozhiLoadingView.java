/*
 * Shows an animated loading image. Once inflated from XML, it finds its loadingView child and has
 * Glide load the loading drawable into it with a LoopCountListener attached. The constructors only
 * pass arguments on to RelativeLayout and add no children of their own.
 */
package com.veldevel.xiaozhi.widget;

import common.util.ToastUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.keyboard.LoopCountListener;

import com.bumptech.glide.request.RequestListener;

import com.veldevel.xiaozhi.R;

/**
 *  加载页面的view
 */
public final class XiaozhiLoadingView extends RelativeLayout {
    public ImageView loadingImage;

    /**
     * This runs only after inflation from XML, so instances built through the code constructors
     * never find or load the image. The XML must contain a loadingView ImageView child, or the
     * not-null check or the cast throws.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        View view = this.findViewById(R.id.loadingView);
        Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.loadingView)");
        this.loadingImage = (ImageView) view;
        Context context = this.getContext();
        ImageView image = this.loadingImage;
        if (image == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loadingView");
        }

        // The drawable is passed as a boxed resource id, and the request is tied to this view's
        // context.
        ToastUtils.glideWith(context).load(Integer.valueOf(R.drawable.loading)).listener((RequestListener) new LoopCountListener()).into(image);
    }

    public XiaozhiLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // bits 2 and 4 of mask select the default values of attrs and defStyleAttr
    public XiaozhiLoadingView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * Mask 6 defaults both attrs and defStyleAttr, giving null and 0.
     */
    public XiaozhiLoadingView(Context context) {
        this(context, null, 0, 6, null);
    }

    /**
     * Mask 4 keeps the attrs that XML inflation supplies and defaults only defStyleAttr to 0.
     */
    public XiaozhiLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }
}
