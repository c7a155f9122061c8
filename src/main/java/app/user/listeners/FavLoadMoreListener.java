/*
 * Load-more handler for the favorites list that uses the activity's last create time as the paging
 * cursor and requests the next page with type 1. A null cursor means no request is made.
 */
package app.user.listeners;

import com.veldevel.xiaozhi.module.user.MyFavActivity;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public final class FavLoadMoreListener implements OnLoadMoreListener {
   public final MyFavActivity activity;

   public FavLoadMoreListener(MyFavActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onLoadMore(RefreshLayout it) {
      String lastTime = MyFavActivity.getLastCreateTime(activity);
      if (lastTime != null) {
         MyFavActivity.requestFavorites(activity, lastTime, 1);
      }

   }
}
