/*
 * Runnable that snapshots the activity's giftView into a bitmap and opens the share dialog with a
 * ShareImageCallback holding that bitmap. It then stores the returned dialog on the activity
 * through setShareDialog.
 */
package app.user.listeners;

import android.graphics.Bitmap;

import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.module.guide.view.ShareGiftView;
import com.veldevel.xiaozhi.module.user.MyGiveRecordsActivity;

import app.keyboard.DialogUtils;
import common.util.ToastUtils;

public final class ShareGiftBitmapTask implements Runnable {
   public final MyGiveRecordsActivity activity;

   public ShareGiftBitmapTask(MyGiveRecordsActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      // The bitmap captures whatever giftView shows at the moment run executes, so any code, card
      // data or QR content set later is not in it.
      Bitmap bitmap = ToastUtils.captureView((ShareGiftView)this.activity.findCachedView(R.id.giftView));
      MyGiveRecordsActivity.setShareDialog(activity, DialogUtils.showShareDialog(this.activity, new ShareImageCallback(this, bitmap)));
   }
}
