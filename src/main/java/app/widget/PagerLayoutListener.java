package app.widget;

import androidx.recyclerview.widget.RecyclerView;

import com.veldevel.xiaozhi.widget.ViewPagerLayoutManager;

/**
 * Declares no methods. It only keeps the ViewPagerLayoutManager passed in.
 */
public class PagerLayoutListener implements RecyclerView.OnChildAttachStateChangeListener {
    public final ViewPagerLayoutManager layoutManager;

    public PagerLayoutListener(ViewPagerLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }
}
