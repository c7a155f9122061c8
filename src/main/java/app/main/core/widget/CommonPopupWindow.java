/*
 * A popup built from an inflated layout, sized to wrap its content and focusable.
 */
package app.main.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 通用弹窗：以布局为内容，包裹大小，点外部关闭
 */
public class CommonPopupWindow extends PopupWindow {
    public CommonPopupWindow(Context context, int layoutId) {
        super(LayoutInflater.from(context).inflate(layoutId, null), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background is set along with outside touch so that touches outside the popup dismiss
        // it. The transparent colour keeps the layout's own look.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }
}
