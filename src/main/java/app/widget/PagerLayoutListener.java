/*
 * Listens for children attaching to and detaching from the RecyclerView managed by
 * ViewPagerLayoutManager. It turns these into PagerCallback events on the manager's pageListener,
 * when one is set.
 */
package app.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.veldevel.xiaozhi.widget.ViewPagerLayoutManager;

public class PagerLayoutListener implements RecyclerView.OnChildAttachStateChangeListener {
    public final ViewPagerLayoutManager layoutManager;

    public PagerLayoutListener(ViewPagerLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        // A child count of one means only the first page is laid out, and this is reported as init
        // complete.
        if (layoutManager.pageListener != null && layoutManager.getChildCount() == 1) {
            layoutManager.pageListener.onInitComplete();
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        if (layoutManager.pageListener != null) {
            // The sign of dragDistance decides the direction: zero or positive counts as moving to
            // the next page.
            layoutManager.pageListener.onPageRelease(layoutManager.dragDistance >= 0, layoutManager.getPosition(view));
        }
    }
}
