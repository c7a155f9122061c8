/*
 * Network observer that receives QR code data for the share gift view. On success the response
 * data string is set on the activity's giftView. When the data is null, a NullPointerException is
 * thrown instead and nothing is set. Errors are left to the ToastObserver superclass.
 */
package app.user.listeners;

import android.content.Context;

import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.base.BaseResponse;
import com.veldevel.xiaozhi.module.guide.view.ShareGiftView;
import com.veldevel.xiaozhi.module.user.MyGiveRecordsActivity;

import app.http.ToastObserver;

public final class GiveRecordQrCallback extends ToastObserver<BaseResponse> {
   public final MyGiveRecordsActivity activity;

   public GiveRecordQrCallback(MyGiveRecordsActivity activity, Context context, boolean toastMessage, boolean showLoading) {
      super(context, toastMessage, showLoading);
      this.activity = activity;
   }

   @Override
   public void onSuccess(BaseResponse response) {
      // The view is looked up before the null check, so the lookup happens even when the data
      // turns out to be null.
      ShareGiftView giftView = (ShareGiftView)activity.findCachedView(R.id.giftView);
      String data = response.getData();
      if (data != null) {
         giftView.setQRCode(data);
      } else {
         throw new NullPointerException();
      }
   }
}
