/*
 * A PagerAdapter over a fixed list of views. In infinite mode it reports Integer.MAX_VALUE pages
 * and maps each page index back into the list with a modulo, so the same views come round again
 * and again.
 */
package app.widget;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * 视图分页适配器，infinite 为 true 时循环显示
 */
public class ImagePagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    public List<View> views = null;
    public int count = 0;
    public boolean infinite = false;

    public ImagePagerAdapter(List<View> views, boolean infinite) {
        this.views = views;
        // The size is read once here. Later changes to the list do not change count.
        this.count = this.views.size();
        this.infinite = infinite;
    }

    @Override
    public int getCount() {
        return this.infinite ? Integer.MAX_VALUE : this.count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Views are not removed here. instantiateItem detaches a view from its old parent before
     * adding it again.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
    }

    @Override
    public Object instantiateItem(View container, int position) {
        if (this.infinite) {
            // For example, with 4 views page 9 shows view 1.
            position %= this.count;
        }
        // The same view can be requested for a second page while it is still attached. addView
        // rejects a child that already has a parent, so it is removed from its current parent
        // first.
        if (this.views.get(position).getParent() != null) {
            ((ViewPager) this.views.get(position).getParent()).removeView(this.views
                    .get(position));
        }
        ((ViewPager) container).addView(this.views.get(position), 0);
        return this.views.get(position);
    }
}
