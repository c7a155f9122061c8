package app.user.listeners;

import com.veldevel.xiaozhi.module.user.MyGiveRecordsActivity;

import b.j.a.a.a.i;
import b.j.a.a.e.d_2;

public final class GiveRecordsRefreshListener implements d_2 {
   public final MyGiveRecordsActivity activity;

   public GiveRecordsRefreshListener(MyGiveRecordsActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void a(i it) {
      // Each refresh callback reloads the gift records through the activity, and its argument is
      // ignored.
      MyGiveRecordsActivity.reloadGiftRecordsOf(activity);
   }
}
