/*
 * Loads the next page of comments when the list is pulled up. The activity's last creation time is
 * used as the paging cursor, and nothing is requested while that time is zero or negative.
 */
package app.user.listeners;

import com.veldevel.xiaozhi.module.user.MyCommentActivity;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public final class CommentLoadMoreListener implements OnLoadMoreListener {
   public final MyCommentActivity activity;

   public CommentLoadMoreListener(MyCommentActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onLoadMore(RefreshLayout it) {
      if (MyCommentActivity.getLastCreateTime(this.activity) > 0L) {
         // Appending the long to "" turns it into its decimal text, so a time of 1234 is sent as
         // "1234". The trailing 1 is the type value this load-more path passes.
         MyCommentActivity.requestCommentsOf(this.activity, (new StringBuilder()).append("").append(MyCommentActivity.getLastCreateTime(this.activity)).toString(), 1);
      }
   }
}
