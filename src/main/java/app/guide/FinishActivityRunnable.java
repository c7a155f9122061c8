/*
 * Runnable that finishes the given RecommendCardActivity when run, so the finish can be handed to
 * anything that accepts a Runnable.
 */
package app.guide;

import com.veldevel.xiaozhi.module.guide.RecommendCardActivity;

public final class FinishActivityRunnable implements Runnable {

    public final RecommendCardActivity activity;

    public FinishActivityRunnable(RecommendCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.finish();
    }

}
