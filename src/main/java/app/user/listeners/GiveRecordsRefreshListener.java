/*
 * Pull-to-refresh handler for the gift records list: each refresh gesture calls the activity's
 * reloadGiftRecordsOf, and the layout argument is not read.
 */
package app.user.listeners;

import com.veldevel.xiaozhi.module.user.MyGiveRecordsActivity;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class GiveRecordsRefreshListener implements OnRefreshListener {
   public final MyGiveRecordsActivity activity;

   public GiveRecordsRefreshListener(MyGiveRecordsActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onRefresh(RefreshLayout it) {
      MyGiveRecordsActivity.reloadGiftRecordsOf(activity);
   }
}
