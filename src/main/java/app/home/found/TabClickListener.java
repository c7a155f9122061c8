/*
 * Handles a click on one tab title by moving the host fragment's pager to that tab's position.
 */
package app.home.found;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public final class TabClickListener implements View.OnClickListener {
    public final FoundNavigatorAdapter host;
    public final int position;

    @Override
    public final void onClick(View it) {
        // Goes from the navigator adapter to its host fragment, then to the pager through the
        // static accessor, which throws if the pager is not yet bound.
        FoundFragment fragment = host.host;
        ViewPager viewPager = FoundFragment.getViewPager(fragment);
        // Passing false jumps straight to the page instead of animating the scroll.
        viewPager.setCurrentItem(position, false);
    }

    public TabClickListener(FoundNavigatorAdapter host, int position) {
        this.host = host;
        this.position = position;
    }
}
