/*
 * Back-button click handling for a Titlebar.
 */
package app.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.veldevel.xiaozhi.widget.Titlebar;

/**
 * 标题栏返回事件：有监听时交给监听，否则关闭所在页面
 */
public final class TitlebarBackClickListener implements View.OnClickListener {
    public final Titlebar titlebar;

    public TitlebarBackClickListener(Titlebar titlebar) {
        this.titlebar = titlebar;
    }

    @Override
    public final void onClick(View it) {
        // The titlebar's listener is looked up on each click, so a listener set after this one was
        // created is still used.
        if (Titlebar.getViewClickListener(this.titlebar) != null) {
            Titlebar.getViewClickListener(this.titlebar).onClick(it);
            return;
        }
        Context context = this.titlebar.getContext();
        // If the titlebar's context is not an Activity, the click does nothing.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
