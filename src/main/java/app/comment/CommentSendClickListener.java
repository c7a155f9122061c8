/*
 * Handles a tap on the comment send button: reads the text typed into the reply view's input,
 * rejects empty input with a prompt toast, and otherwise passes the text to
 * CommentActivity.submitComment.
 */
package app.comment;

import common.util.ToastUtils;
import android.text.TextUtils;
import android.view.View;

import com.veldevel.xiaozhi.module.comment.CommentActivity;

/**
 * Send button click listener for CommentActivity.
 */
public final class CommentSendClickListener implements View.OnClickListener {

    public final CommentActivity activity;

    public CommentSendClickListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String content = CommentActivity.getReplyView(activity).getEtComment().getText().toString();
        // TextUtils.isEmpty only checks for null or zero length, so text made only of spaces such
        // as "  " still reaches submitComment.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(activity, "请输入内容");
            return;
        }
        CommentActivity.submitComment(activity, content);
    }
}
