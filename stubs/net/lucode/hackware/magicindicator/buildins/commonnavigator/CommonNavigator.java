// Stand-in for MagicIndicator's CommonNavigator (not served by any reachable registry): a row of tab titles (scrolling, or sharing the width in adjust mode) with an indicator under them.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private final HorizontalScrollView scrollView;
    private final FrameLayout content;
    private final LinearLayout titleContainer;
    private CommonNavigatorAdapter adapter;
    private IPagerIndicator indicator;
    private float scrollPivotX = 0.5f;
    private boolean adjustMode;
    private int currentIndex;
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;
    /** How far each title has entered: 1 for the shown page, 0 for pages out of view. */
    private float[] entered = new float[0];
    private float lastPosition;
    private List<Rect> tabBounds = new ArrayList<>();

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            build();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setFillViewport(true);
        content = new FrameLayout(context);
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setScrollPivotX(float scrollPivotX) {
        this.scrollPivotX = scrollPivotX;
    }

    /**
     * This stub rebuilds the titles at once when an adapter is set, while the library's setter
     * only stores the flag for the next build.
     */
    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
        if (adapter != null) {
            build();
        }
    }

    /**
     * This stub builds the titles and indicator at once, even when the same adapter is passed
     * again; the library returns early for an unchanged adapter and builds only after the
     * navigator is attached to a MagicIndicator.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        build();
    }

    @Override
    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void build() {
        titleContainer.removeAllViews();
        if (indicator instanceof View) {
            content.removeView((View) indicator);
        }
        indicator = null;
        tabBounds = new ArrayList<>();
        int count = adapter == null ? 0 : adapter.getCount();
        entered = new float[count];
        if (count == 0) {
            return;
        }
        currentIndex = Math.min(currentIndex, count - 1);
        lastPosition = currentIndex;
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = adapter.getTitleView(getContext(), i);
            LinearLayout.LayoutParams params = adjustMode
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            titleContainer.addView((View) title, params);
            if (i == currentIndex) {
                entered[i] = 1f;
                title.onEnter(i, count, 1f, true);
                title.onSelected(i, count);
            } else {
                title.onLeave(i, count, 1f, true);
                title.onDeselected(i, count);
            }
        }
        indicator = adapter.getIndicator(getContext());
        if (indicator instanceof View) {
            content.addView((View) indicator, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            indicator.onPageScrolled(currentIndex, 0f, 0);
        }
    }

    private IPagerTitleView title(int index) {
        return (IPagerTitleView) titleContainer.getChildAt(index);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int count = entered.length;
        if (count == 0) {
            return;
        }
        float now = position + positionOffset;
        boolean leftToRight = now >= lastPosition;
        lastPosition = now;
        for (int i = 0; i < count; i++) {
            float target = i == position ? 1f - positionOffset : (i == position + 1 ? positionOffset : 0f);
            if (target > entered[i]) {
                title(i).onEnter(i, count, target, leftToRight);
            } else if (target < entered[i]) {
                title(i).onLeave(i, count, 1f - target, leftToRight);
            }
            entered[i] = target;
        }
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        scrollToPosition(now);
    }

    @Override
    public void onPageSelected(int position) {
        int count = entered.length;
        int old = currentIndex;
        currentIndex = position;
        if (position >= count || position == old) {
            return;
        }
        if (old < count) {
            title(old).onDeselected(old, count);
        }
        title(position).onSelected(position, count);
        if (indicator != null) {
            indicator.onPageSelected(position);
        }
        // A jump without dragging or settling gets no scroll steps: show the new page at once.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            onPageScrolled(position, 0f, 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        if (indicator != null) {
            indicator.onPageScrollStateChanged(state);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // This stub narrows content bounds to the text width only for TextView titles, while the
        // library asks titles that implement IMeasurablePagerTitleView for their content edges and
        // gives the indicator position data.
        List<Rect> bounds = new ArrayList<>();
        List<Rect> contents = new ArrayList<>();
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View child = titleContainer.getChildAt(i);
            Rect tab = new Rect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
            bounds.add(tab);
            Rect inner = new Rect(tab.left + child.getPaddingLeft(), tab.top, tab.right - child.getPaddingRight(), tab.bottom);
            if (child instanceof TextView) {
                TextView text = (TextView) child;
                int width = Math.min(inner.width(), (int) text.getPaint().measureText(String.valueOf(text.getText())));
                inner.left = inner.centerX() - width / 2;
                inner.right = inner.left + width;
            }
            contents.add(inner);
        }
        if (!bounds.equals(tabBounds)) {
            tabBounds = bounds;
            if (indicator != null) {
                indicator.onTabBoundsChanged(bounds, contents);
            }
            scrollToPosition(lastPosition);
        }
    }

    /** Scrolls the row so that the point between two tabs given by position sits at scrollPivotX of the width. */
    private void scrollToPosition(float position) {
        if (adjustMode || tabBounds.isEmpty()) {
            return;
        }
        int index = Math.min((int) position, tabBounds.size() - 1);
        float offset = position - index;
        float center = tabBounds.get(index).exactCenterX();
        if (index + 1 < tabBounds.size()) {
            center += (tabBounds.get(index + 1).exactCenterX() - center) * offset;
        }
        scrollView.scrollTo((int) (center - scrollView.getWidth() * scrollPivotX), 0);
    }
}
