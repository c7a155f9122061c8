/*
 * Measures the comment reply view's height once, just before it is first drawn, and stores it on
 * the activity through setReplyViewHeight; the listener then unregisters itself.
 */
package app.comment;

import android.view.ViewTreeObserver;

import com.veldevel.xiaozhi.module.comment.CommentActivity;

/**
 * layout PreDraw callback for CommentActivity.
 */
public final class CommentLayoutPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final CommentActivity activity;

    public CommentLayoutPreDrawListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        // By pre-draw time layout has finished, so getHeight returns the measured height rather
        // than 0.
        CommentActivity.setReplyViewHeight(activity, CommentActivity.getReplyView(activity).getHeight());
        // Removing itself makes the measurement one-shot; later size changes of the reply view do
        // not update the stored height.
        CommentActivity.getReplyView(activity).getViewTreeObserver().removeOnPreDrawListener(this);
        // Returning false cancels this draw pass.
        return false;
    }
}
