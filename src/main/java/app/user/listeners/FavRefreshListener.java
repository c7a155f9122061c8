package app.user.listeners;

import com.veldevel.xiaozhi.module.user.MyFavActivity;

import b.j.a.a.a.i;
import b.j.a.a.e.d_2;

public final class FavRefreshListener implements d_2 {
   public final MyFavActivity activity;

   public FavRefreshListener(MyFavActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void a(i it) {
      // Each refresh callback only delegates to the activity's reload; the argument is unused.
      MyFavActivity.reloadFavorites(activity);
   }
}
