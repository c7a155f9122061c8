/*
 * Closes CreaterGuidesActivity when its back button is tapped, returning to the screen below it in
 * the back stack.
 */
package app.creater;

import android.view.View;

import com.veldevel.xiaozhi.module.creater.CreaterGuidesActivity;

/**
 * Back button click listener for CreaterGuidesActivity.
 */
public final class CreaterGuidesBackClickListener implements View.OnClickListener {

    public final CreaterGuidesActivity activity;

    public CreaterGuidesBackClickListener(CreaterGuidesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
