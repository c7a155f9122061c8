/*
 * Forwards every click to GuideActivity.onGoinClicked for the stored activity; the clicked view
 * itself is not examined.
 */
package app.ui.handler;

import android.view.View;

import com.veldevel.xiaozhi.module.GuideActivity;

public final class GuideSkipClickListener implements View.OnClickListener {
    public final GuideActivity activity;

    @Override
    public final void onClick(View view) {
        GuideActivity.onGoinClicked(this.activity);
    }

    public GuideSkipClickListener(GuideActivity activity) {
        this.activity = activity;
    }
}
