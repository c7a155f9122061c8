/*
 * Passes the tapped share button to GuideDetailActivity.callShowPopupMenu so the activity shows
 * its popup menu for that view.
 */
package app.guide;

import android.view.View;

import com.veldevel.xiaozhi.module.guide.GuideDetailActivity;

/**
 * Share button click listener for GuideDetailActivity.
 */
public final class GuideShareClickListener implements View.OnClickListener {

    public final GuideDetailActivity activity;

    public GuideShareClickListener(GuideDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The tapped view itself is handed over, not a stored reference.
        GuideDetailActivity.callShowPopupMenu(activity, v);
    }
}
