/*
 * Supplies the MagicIndicator tab strip for FoundFragment. It builds one ScaleTabView per title
 * and one line indicator, and each tab click reaches the host fragment's pager through
 * TabClickListener.
 */
package app.home.found;

import android.content.Context;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;

import app.widget.ScaleTabView;

import com.veldevel.xiaozhi.R;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public final class FoundNavigatorAdapter extends CommonNavigatorAdapter {
    public final FoundFragment host;
    /**
     * This is the same list instance that bindTabs gives the pager adapter, so the tab count and
     * page count always agree.
     */
    public final ArrayList titles;

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        if (context == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        ScaleTabView tabView = new ScaleTabView(context);
        tabView.setText((CharSequence)titles.get(index));
        tabView.setNormalColor(ContextCompat.getColor(context, R.color.found_tab_color_normal));
        tabView.setSelectedColor(ContextCompat.getColor(context, R.color.found_tab_color_selected));
        // Unselected tabs use size 16; at a selected percent of 1.25, the selected tab grows to 16
        // × 1.25 = 20.
        tabView.setNormalTextSize(16.0F);
        tabView.setSelectedTextSizePercent(1.25F);
        // Each tab's listener carries its own index, so a click selects the page at that position.
        tabView.setOnClickListener(new TabClickListener(this, index));
        return tabView;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        if (context == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }

        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY draws the line at the fixed 26 dp width set below, whatever the width of
        // the tab title.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineHeight(UIUtil.dip2px(context, 5.0));
        indicator.setLineWidth(UIUtil.dip2px(context, 26.0));
        // The radius is half of the 5 dp line height, so the line ends are fully rounded.
        indicator.setRoundRadius(UIUtil.dip2px(context, 2.5));
        // The accelerate and decelerate interpolators set how the indicator line moves between
        // tabs.
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2.0F));
        indicator.setColors(ContextCompat.getColor(context, R.color.found_indicator));
        return indicator;
    }

    public FoundNavigatorAdapter(FoundFragment host, ArrayList titles) {
        this.host = host;
        this.titles = titles;
    }
}
