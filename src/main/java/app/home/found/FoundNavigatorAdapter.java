package app.home.found;

import android.content.Context;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import app.widget.ScaleTabView;

import com.veldevel.xiaozhi.R;
import com.xiaomi.push.cw;

import java.util.ArrayList;

/**
 * Builds the tab views and the underline indicator for the found screen from the shared titles
 * list.
 */
public final class FoundNavigatorAdapter extends e.a.a.a.b.a.a.a_2 {
    public final FoundFragment host;
    public final ArrayList titles;

    @Override
    public e.a.a.a.b.a.a.d_2 a(Context context, int index) {
        if (context == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        ScaleTabView tabView = new ScaleTabView(context);
        tabView.setText((CharSequence)titles.get(index));
        tabView.setNormalColor(a.h.b.a_2.a(context, R.color.found_tab_color_normal));
        tabView.setSelectedColor(a.h.b.a_2.a(context, R.color.found_tab_color_selected));
        tabView.setNormalTextSize(16.0F);
        // Selected text becomes 16 × 1.25 = 20.
        tabView.setSelectedTextSizePercent(1.25F);
        tabView.setOnClickListener(new TabClickListener(this, index));
        return tabView;
    }

    @Override
    public int getCount() {
        // Same list as the pager adapter's titles, so tab count equals page count.
        return titles.size();
    }

    @Override
    public e.a.a.a.b.a.a.c_2 a(Context context) {
        if (context == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }

        e.a.a.a.b.a.b.a_2 indicator = new e.a.a.a.b.a.b.a_2(context);
        indicator.setMode(2);
        indicator.setLineHeight(cw.a(context, 5.0));
        indicator.setLineWidth(cw.a(context, 26.0));
        indicator.setRoundRadius(cw.a(context, 2.5));
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2.0F));
        indicator.setColors(a.h.b.a_2.a(context, R.color.found_indicator));
        return indicator;
    }

    /**
     * The titles list is held, not copied, so later changes to it change the tab count.
     */
    public FoundNavigatorAdapter(FoundFragment host, ArrayList titles) {
        this.host = host;
        this.titles = titles;
    }
}
