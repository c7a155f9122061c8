package app.user.listeners;

import com.veldevel.xiaozhi.module.user.MyCommentActivity;

import b.j.a.a.a.i;
import b.j.a.a.e.d_2;

public final class CommentRefreshListener implements d_2 {
   public final MyCommentActivity activity;

   public CommentRefreshListener(MyCommentActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void a(i it) {
      // Every refresh callback hands off to the activity's reload, and the argument is never read.
      MyCommentActivity.reloadCommentsOf(activity);
   }
}
