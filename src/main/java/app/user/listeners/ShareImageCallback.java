/*
 * Dialog callback that turns each share choice into a saveShareImage call on the task's activity
 * with the captured bitmap. onStart passes type 0, onRetry type 1 and onFinish type 2, while
 * onCancel does nothing.
 */
package app.user.listeners;

import android.graphics.Bitmap;

import com.veldevel.xiaozhi.module.user.MyGiveRecordsActivity;

import app.listener.StateListener;

public final class ShareImageCallback implements StateListener {
   public final ShareGiftBitmapTask task;
   public final Bitmap bitmap;

   public ShareImageCallback(ShareGiftBitmapTask task, Bitmap bitmap) {
      this.task = task;
      this.bitmap = bitmap;
   }

   @Override
   public void onStart() {
      MyGiveRecordsActivity.saveShareImage(this.task.activity, this.bitmap, 0);
   }

   @Override
   public void onFinish() {
      MyGiveRecordsActivity.saveShareImage(this.task.activity, this.bitmap, 2);
   }

   @Override
   public void onRetry() {
      MyGiveRecordsActivity.saveShareImage(this.task.activity, this.bitmap, 1);
   }

   /**
    * Cancelling saves nothing, so the captured bitmap is not written to any file.
    */
   @Override
   public void onCancel() {
   }
}
