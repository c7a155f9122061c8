package app.widget;

import androidx.viewpager.widget.ViewPager;

import com.veldevel.xiaozhi.widget.ImageViewPager;

/**
 * ViewPager变化监听事件
 */
public class PagerPageChangeListener implements ViewPager.e_2 {
    public final ImageViewPager pager;

    public PagerPageChangeListener(ImageViewPager pager) {
        this.pager = pager;
    }

    /**
     * Each callback goes on to the pager's own listener only when one is set.
     */
    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
        if (ImageViewPager.getOnPageChangeListener(pager) != null) {
            ImageViewPager.getOnPageChangeListener(pager).a(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void b(int position) {
        // The current point is updated first, even when no listener is set.
        ImageViewPager.setCurPoint(pager, position);
        if (ImageViewPager.getOnPageChangeListener(pager) != null) {
            ImageViewPager.getOnPageChangeListener(pager).b(position);
        }
    }

    @Override
    public void a(int i) {
        if (ImageViewPager.getOnPageChangeListener(pager) != null) {
            ImageViewPager.getOnPageChangeListener(pager).a(i);
        }
    }
}
