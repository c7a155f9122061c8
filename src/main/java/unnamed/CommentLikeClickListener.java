/*
 * Turns a tap on a comment row into a call on the owning CommentActivity. It reads the comment
 * JSON at the holder's current adapter position from the adapter's comments array and takes the id
 * from the nested _id object's $id field. It then passes that id and the position to
 * deleteComment, or to toggleLike together with the like_status string and the like_count.
 */
package unnamed;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.veldevel.xiaozhi.module.comment.CommentActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Bound to one comment row holder. Kind 0 deletes that comment; kind 1 toggles its like.
 */
public final class CommentLikeClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // The index comes from getAdapterPosition at tap time rather than from a value
                // stored at bind time. It therefore matches the holder's current place in the
                // comments array, and the same position is passed on to the activity.
                JSONObject json = ((CommentActivity.CommentAdapter.CommentViewHolder) this.target).adapter.comments.getJSONObject(((CommentActivity.CommentAdapter.CommentViewHolder) this.target).getAdapterPosition());
                CommentActivity activity = ((CommentActivity.CommentAdapter.CommentViewHolder) this.target).adapter.activity;
                String string = json.getJSONObject("_id").getString("$id");
                // A comment whose _id has no $id string fails this Kotlin check and throws before
                // deleteComment is reached.
                Intrinsics.checkExpressionValueIsNotNull(string, "json.getJSONObject(\"_id\").getString(\"\\$id\")");
                activity.deleteComment(string, ((CommentActivity.CommentAdapter.CommentViewHolder) this.target).getAdapterPosition());
                return;
            case 1:
                JSONObject json2 = ((CommentActivity.CommentAdapter.CommentViewHolder) this.target).adapter.comments.getJSONObject(((CommentActivity.CommentAdapter.CommentViewHolder) this.target).getAdapterPosition());
                CommentActivity activity2 = ((CommentActivity.CommentAdapter.CommentViewHolder) this.target).adapter.activity;
                String string2 = json2.getJSONObject("_id").getString("$id");
                Intrinsics.checkExpressionValueIsNotNull(string2, "json.getJSONObject(\"_id\").getString(\"\\$id\")");
                String string3 = json2.getString("like_status");
                Intrinsics.checkExpressionValueIsNotNull(string3, "json.getString(\"like_status\")");
                // getIntValue gives 0 when like_count is absent. toggleLike therefore always
                // receives the current status string, a count and the row position to update.
                activity2.toggleLike(string2, string3, json2.getIntValue("like_count"), ((CommentActivity.CommentAdapter.CommentViewHolder) this.target).getAdapterPosition());
                return;
            default:
                // Any kind other than 0 or 1 throws a NullPointerException.
                throw null;
        }
    }

    public CommentLikeClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
