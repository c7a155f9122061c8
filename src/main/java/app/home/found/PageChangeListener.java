package app.home.found;

import androidx.viewpager.widget.ViewPager;

/**
 * Every callback is empty; registering it leaves paging unchanged.
 */
public final class PageChangeListener implements ViewPager.e_2 {
    @Override
    public void a(int value) {
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void b(int value) {
    }
}
