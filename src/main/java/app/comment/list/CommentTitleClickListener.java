/*
 * Handles a tap on a comment title row. The CommentInfo at the holder's current adapter position
 * supplies the concept id, guide name and concept name passed to
 * CommentActivity.startCommentActivity.
 */
package app.comment.list;

import android.content.Context;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.veldevel.xiaozhi.model.CommentInfo;
import com.veldevel.xiaozhi.module.comment.CommentActivity;

public final class CommentTitleClickListener implements View.OnClickListener {
    public final CommentListFragment.CommentAdapter.TitleViewHolder holder;
    public final View view;

    public CommentTitleClickListener(CommentListFragment.CommentAdapter.TitleViewHolder holder, View view) {
        this.holder = holder;
        this.view = view;
    }

    @Override
    public final void onClick(View it) {
        CommentInfo info = this.holder.adapter.getArray().get(this.holder.getAdapterPosition());
        Context context = this.view.getContext();
        // Throws IllegalStateException if the title view has no context.
        Intrinsics.checkExpressionValueIsNotNull(context, "itemView.context");
        CommentActivity.startCommentActivity(context, info.getConcept_id(), info.getGuide_name(), info.getConcept_name());
    }
}
