/*
 * Click handler on the favorites screen that opens the search screen with the TYPE_ACHIEVE type
 * read from SearchActivity's companion, using the favorites activity as the starting context.
 */
package app.user.listeners;

import android.view.View;

import com.veldevel.xiaozhi.module.search.SearchActivity;
import com.veldevel.xiaozhi.module.user.MyFavActivity;

public final class FavSearchClickListener implements View.OnClickListener {
   public final MyFavActivity activity;

   public FavSearchClickListener(MyFavActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      SearchActivity.Companion companion = SearchActivity.Companion;
      companion.startSearch(activity, companion.getTYPE_ACHIEVE());
   }
}
