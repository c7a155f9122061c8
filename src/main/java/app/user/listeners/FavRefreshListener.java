/*
 * Pull-to-refresh handler for the favorites list: every refresh gesture triggers the activity's
 * reloadFavorites, and the RefreshLayout argument is not used.
 */
package app.user.listeners;

import com.veldevel.xiaozhi.module.user.MyFavActivity;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class FavRefreshListener implements OnRefreshListener {
   public final MyFavActivity activity;

   public FavRefreshListener(MyFavActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onRefresh(RefreshLayout it) {
      MyFavActivity.reloadFavorites(activity);
   }
}
