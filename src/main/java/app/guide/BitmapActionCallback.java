/*
 * Relays each state callback to GuideDetailActivity.callSaveBitmapToGallery with the activity and
 * bitmap captured at construction. The calls differ only in the integer passed: 0 from onStart, 1
 * from onRetry and 2 from onFinish.
 */
package app.guide;

import android.graphics.Bitmap;

import app.listener.StateListener;

import com.veldevel.xiaozhi.module.guide.GuideDetailActivity;

public final class BitmapActionCallback implements StateListener {

    public final GuideDetailActivity activity;

    /**
     * Passed unchanged to every save call.
     */
    public final Bitmap bitmap;

    public BitmapActionCallback(GuideDetailActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void onStart() {
        GuideDetailActivity activity = this.activity;
        Bitmap bitmap = this.bitmap;
        GuideDetailActivity.callSaveBitmapToGallery(activity, bitmap, 0);
    }

    @Override
    public void onFinish() {
        GuideDetailActivity activity = this.activity;
        Bitmap bitmap = this.bitmap;
        GuideDetailActivity.callSaveBitmapToGallery(activity, bitmap, 2);
    }

    @Override
    public void onRetry() {
        GuideDetailActivity activity = this.activity;
        Bitmap bitmap = this.bitmap;
        GuideDetailActivity.callSaveBitmapToGallery(activity, bitmap, 1);
    }

    /**
     * Cancel makes no save call.
     */
    @Override
    public void onCancel() {

    }
}
