/*
 * ImageViewPager's own page listener. On each selection it calls setCurPoint with the new
 * position. It then forwards all three page events to the outer listener the pager holds, if there
 * is one.
 */
package app.widget;

import androidx.viewpager.widget.ViewPager;

import com.veldevel.xiaozhi.widget.ImageViewPager;

/**
 * ViewPager变化监听事件
 */
public class PagerPageChangeListener implements ViewPager.OnPageChangeListener {
    public final ImageViewPager pager;

    public PagerPageChangeListener(ImageViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The outer listener is optional. When it is null, the events stop here.
        if (ImageViewPager.getOnPageChangeListener(pager) != null) {
            ImageViewPager.getOnPageChangeListener(pager).onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // This runs even when there is no outer listener, so the pager's point state follows every
        // selection.
        ImageViewPager.setCurPoint(pager, position);
        if (ImageViewPager.getOnPageChangeListener(pager) != null) {
            ImageViewPager.getOnPageChangeListener(pager).onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (ImageViewPager.getOnPageChangeListener(pager) != null) {
            ImageViewPager.getOnPageChangeListener(pager).onPageScrollStateChanged(state);
        }
    }
}
