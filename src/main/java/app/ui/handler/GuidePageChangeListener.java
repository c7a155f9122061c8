/*
 * Updates the guide screen while its pager scrolls. The caption text follows the current position
 * for the first three pages. The enter button is visible only on the last page, as counted from
 * the activity's page views.
 */
package app.ui.handler;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.module.GuideActivity;

public final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    public final GuideActivity activity;

    public GuidePageChangeListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // onPageScrolled passes the index of the leftmost visible page, so the caption switches
        // once the next page becomes leftmost. Positions above 2 leave the text unchanged.
        switch(position) {
            case 0: {
                TextView guideInfo = (TextView)this.activity.findViewCached(R.id.tvGuideInfo);
                guideInfo.setText("小参是一款短内容订阅工具");
                break;
            }
            case 1: {
                TextView guideInfo = (TextView)this.activity.findViewCached(R.id.tvGuideInfo);
                guideInfo.setText("围绕你感兴趣的主题\n每日推送内容卡片");
                break;
            }
            case 2: {
                TextView guideInfo = (TextView)this.activity.findViewCached(R.id.tvGuideInfo);
                guideInfo.setText("用全新的方式获取信息");
            }
        }

        // With three page views, positions 0 and 1 hide the button and position 2 shows it.
        if (position != GuideActivity.getPageViews(this.activity).size() - 1) {
            TextView goinButton = (TextView)this.activity.findViewCached(R.id.btnGoin);
            goinButton.setVisibility(View.INVISIBLE);
        } else {
            TextView goinButton = (TextView)this.activity.findViewCached(R.id.btnGoin);
            goinButton.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onPageSelected(int position) {}

    @Override
    public void onPageScrollStateChanged(int status) {}
}
