/*
 * Handles a subscribe button tap: using the activity's current guide data, does nothing if the
 * guide is already subscribed, and otherwise shows the subscribe confirmation dialog with the
 * price taken from the guide object supplied at construction.
 */
package app.guide;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.veldevel.xiaozhi.module.guide.GuideDetailActivity;

/**
 * Subscribe button click listener for GuideDetailActivity.
 */
public final class GuideSubscribeClickListener implements View.OnClickListener {

    public final GuideDetailActivity activity;
    public final JSONObject guide;

    public GuideSubscribeClickListener(GuideDetailActivity activity, JSONObject guide) {
        this.activity = activity;
        this.guide = guide;
    }

    @Override
    public final void onClick(View v) {
        JSONObject guideData = GuideDetailActivity.getGuideData(activity);
        if (guideData != null) {
            // GuideBuyObserver sets this flag after a purchase, so later taps end here.
            if (guideData.getBoolean("subscribed")) return;
            // The price comes from the construction-time guide object, not from the current guide
            // data.
            GuideDetailActivity.callShowSubscribeConfirmDialog(activity, guide.getIntValue("guide_price"));
            return;
        }
        // With no guide data loaded the tap throws NullPointerException instead of being ignored.
        throw new NullPointerException();
    }
}
