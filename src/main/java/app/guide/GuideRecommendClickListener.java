/*
 * Handles the recommend item in the guide detail popup menu: once guide data is loaded, reads the
 * guide's name and avatar address, opens RecommendCardActivity with the guide id and those values,
 * and then dismisses the popup.
 */
package app.guide;

import android.view.View;

import app.util.text.StringHelper;

import com.veldevel.xiaozhi.module.guide.GuideDetailActivity;
import com.veldevel.xiaozhi.module.guide.RecommendCardActivity;

/**
 * Recommend click listener for GuideDetailActivity PopupMenu.
 */
public final class GuideRecommendClickListener implements View.OnClickListener {

    public final GuideDetailActivity activity;

    public GuideRecommendClickListener(GuideDetailActivity activity, View rView, int[] location) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Until guide data has loaded the tap does nothing and the popup stays open.
        if (GuideDetailActivity.getGuideData(activity) == null) return;
        // Each value goes through StringHelper's builder, starting from an empty string, before
        // being passed on as a String.
        String guideName = StringHelper.newBuilder("")
                .append(GuideDetailActivity.getGuideData(activity) != null
                        ? GuideDetailActivity.getGuideData(activity).getString("guide_name") : null)
                .toString();
        String guideAvatar = StringHelper.newBuilder("")
                .append(GuideDetailActivity.getGuideData(activity) != null
                        ? GuideDetailActivity.getGuideData(activity).getString("guide_avatar_address") : null)
                .toString();
        RecommendCardActivity.start(activity, GuideDetailActivity.getGuideId(activity), guideName, guideAvatar);
        // The popup is dismissed only after the recommend screen has been started.
        GuideDetailActivity.dismissPopupMenu(activity);
    }
}
