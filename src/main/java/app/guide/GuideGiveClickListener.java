/*
 * On click, asks GuideDetailActivity to show the give-card dialog for the stored activity and then
 * to dismiss its popup menu, in that order.
 */
package app.guide;

import android.view.View;

import com.veldevel.xiaozhi.module.guide.GuideDetailActivity;

public final class GuideGiveClickListener implements View.OnClickListener {

    public final GuideDetailActivity activity;

    public GuideGiveClickListener(GuideDetailActivity activity,
                                    View popView, int[] dims) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        GuideDetailActivity.showGiveCardDialog(activity);
        GuideDetailActivity.dismissPopupMenu(activity);
    }

}
