/*
 * Builds a horizontal menu row in code: a 22dp icon, a title that takes the leftover width, and a
 * grey ">" at the end. setIconAndTitle fills the icon and title, and setItem only delegates to it.
 */
package com.veldevel.xiaozhi.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 菜单行：图标 + 标题 + 箭头
 */
public final class MyItemView extends LinearLayout {
    public ImageView ivIcon;
    public TextView tvTitle;
    public TextView tvArrow;

    public MyItemView(Context context) {
        this(context, null);
    }

    public MyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(16);
        setPadding(padding, dp(14), padding, dp(14));
        this.ivIcon = new ImageView(context);
        addView(this.ivIcon, new LayoutParams(dp(22), dp(22)));
        this.tvTitle = new TextView(context);
        this.tvTitle.setTextColor(Color.parseColor("#333333"));
        this.tvTitle.setTextSize(15.0F);
        // A width of 0 with weight 1 lets the title take all the space between icon and arrow,
        // which pushes the arrow to the right edge.
        LayoutParams titleParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0F);
        titleParams.leftMargin = dp(12);
        addView(this.tvTitle, titleParams);
        this.tvArrow = new TextView(context);
        this.tvArrow.setText(">");
        this.tvArrow.setTextColor(Color.parseColor("#999999"));
        addView(this.tvArrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * An icon of 0 hides the icon.
     */
    public final void setIconAndTitle(int icon, String title) {
        // 0 is never a valid resource id, so it works as the no-icon value. GONE also frees the
        // icon's space, so the title's 12dp margin then starts at the padding.
        if (icon != 0) {
            this.ivIcon.setImageResource(icon);
            this.ivIcon.setVisibility(View.VISIBLE);
        } else {
            this.ivIcon.setVisibility(View.GONE);
        }
        this.tvTitle.setText(title);
    }

    public final void setItem(int icon, String title) {
        setIconAndTitle(icon, title);
    }

    private int dp(int value) {
        // Unlike the rounding helper in ImageViewPager, this truncates: 22dp at density 2.625 is
        // 57.75 and becomes 57.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
