/*
 * A MagicIndicator tab title that resizes and recolors its text from the scroll callbacks. onEnter
 * applies the selected size factor and onLeave restores the normal size. The color switches once
 * the percent reaches changePercent. onSelected and onDeselected are empty, so every change comes
 * from enter and leave.
 */
package app.widget;

import android.content.Context;

public class ScaleTabView extends net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView {
    /**
     * Threshold for the color switch. At 0.5, an entering tab takes the selected color once it is
     * half entered.
     */
    public float changePercent = 0.5f;
    /**
     * Multiplier on normalTextSize for the entering tab, where 1 means no change. For example, a
     * normal size of 14 with a factor of 1.2 gives 16.8.
     */
    public float selectedTextSizePercent = 1;
    public float normalTextSize;

    public ScaleTabView(Context context) {
        super(context);

    }

    @Override
    public void onSelected(int index, int totalCount) {
    }

    @Override
    public void onDeselected(int index, int totalCount) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // The full selected size is applied on every enter call. It is not scaled by enterPercent.
        setTextSize(normalTextSize * selectedTextSizePercent);
        if (enterPercent >= changePercent) {
            setTextColor(mSelectedColor);
        } else {
            setTextColor(mNormalColor);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        setTextSize(normalTextSize);
        // A leaving tab keeps the selected color until leavePercent reaches changePercent.
        if (leavePercent >= changePercent) {
            setTextColor(mNormalColor);
        } else {
            setTextColor(mSelectedColor);
        }
    }

    public float getChangePercent() {
        return changePercent;
    }

    public void setChangePercent(float changePercent) {
        this.changePercent = changePercent;
    }

    /**
     * normalTextSize stays 0 until this is called, and onEnter and onLeave both use it as is.
     */
    public void setNormalTextSize(float normalTextSize) {
        this.normalTextSize = normalTextSize;
        setTextSize(normalTextSize);
    }

    public void setSelectedTextSizePercent(float selectedTextSizePercent) {
        this.selectedTextSizePercent = selectedTextSizePercent;
    }

    @Override
    public void setTextSize(float size) {
        super.setTextSize(size);
    }
}
