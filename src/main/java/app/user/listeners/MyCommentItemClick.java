/*
 * Click listener for a comment content row in MyCommentActivity's list. It looks up the
 * CommentInfo at the holder's current adapter position, then opens CommentActivity with that
 * item's concept id, guide name and concept name, using the row view's context.
 */
package app.user.listeners;

import android.content.Context;
import android.view.View;

import com.veldevel.xiaozhi.model.CommentInfo;
import com.veldevel.xiaozhi.module.comment.CommentActivity;
import com.veldevel.xiaozhi.module.user.MyCommentActivity;

public final class MyCommentItemClick implements View.OnClickListener {
    public final MyCommentActivity.CommentAdapter.ContentViewHolder holder;
    public final View itemView;

    public MyCommentItemClick(MyCommentActivity.CommentAdapter.ContentViewHolder holder, View itemView) {
        this.holder = holder;
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View view) {
        CommentInfo info = this.holder.adapter.items.get(this.holder.getAdapterPosition());
        Context context = itemView.getContext();
        CommentActivity.startCommentActivity(context, info.getConcept_id(), info.getGuide_name(), info.getConcept_name());
    }
}
