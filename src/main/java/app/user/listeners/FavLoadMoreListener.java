package app.user.listeners;

import com.veldevel.xiaozhi.module.user.MyFavActivity;

import b.j.a.a.a.i;
import b.j.a.a.e.b_2;

public final class FavLoadMoreListener implements b_2 {
   public final MyFavActivity activity;

   public FavLoadMoreListener(MyFavActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void b(i it) {
      String lastTime = MyFavActivity.getLastCreateTime(activity);
      // With no last create time, no page is requested. Otherwise that time is sent with mode 1.
      if (lastTime != null) {
         MyFavActivity.requestFavorites(activity, lastTime, 1);
      }

   }
}
