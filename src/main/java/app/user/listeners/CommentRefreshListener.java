/*
 * Pull-to-refresh handler for the comment list that hands every refresh gesture to the activity's
 * reload, ignoring the layout argument it receives.
 */
package app.user.listeners;

import com.veldevel.xiaozhi.module.user.MyCommentActivity;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class CommentRefreshListener implements OnRefreshListener {
   public final MyCommentActivity activity;

   public CommentRefreshListener(MyCommentActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onRefresh(RefreshLayout it) {
      MyCommentActivity.reloadCommentsOf(activity);
   }
}
