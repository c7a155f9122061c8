/*
 * Click listener for a title row in MyCommentActivity's list. It reads the CommentInfo at the
 * title holder's current adapter position and opens CommentActivity for that item's concept id,
 * guide name and concept name, the same way the content-row listener does, using the row view's
 * context.
 */
package app.user.listeners;

import android.content.Context;
import android.view.View;

import com.veldevel.xiaozhi.model.CommentInfo;
import com.veldevel.xiaozhi.module.comment.CommentActivity;
import com.veldevel.xiaozhi.module.user.MyCommentActivity;

public final class MyCommentTitleClick implements View.OnClickListener {
    public final MyCommentActivity.CommentAdapter.TitleViewHolder holder;
    public final View itemView;

    public MyCommentTitleClick(MyCommentActivity.CommentAdapter.TitleViewHolder holder, View itemView) {
        this.holder = holder;
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View view) {
        CommentInfo content = this.holder.adapter.items.get(this.holder.getAdapterPosition());

        Context context = itemView.getContext();
        CommentActivity.startCommentActivity(context, content.getConcept_id(), content.getGuide_name(), content.getConcept_name());
    }
}
