/*
 * Handles the response of a comment submission. On success it shows a success toast, clears the
 * reply input and reloads the comment list for the activity's current concept id so the new
 * comment can appear; on an API error it toasts the message or a generic error text.
 */
package app.comment;

import common.util.ToastUtils;
import android.content.Context;

import app.http.ToastObserver;

import com.veldevel.xiaozhi.base.BaseResponse;
import com.veldevel.xiaozhi.http.exception.ApiException;
import com.veldevel.xiaozhi.module.comment.CommentActivity;

/**
 * Comment submit observer.
 */
public final class CommentSubmitObserver extends ToastObserver<BaseResponse> {

    public final CommentActivity activity;

    public CommentSubmitObserver(CommentActivity activity, Context context, boolean toastMessage, boolean showLoading) {
        super(context, toastMessage, showLoading);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        ToastUtils.showToast(activity, "评论成功！");
        // Clearing the input means a second tap on send finds empty text and is stopped by
        // CommentSendClickListener's empty check instead of posting the same comment twice.
        CommentActivity.getReplyView(activity).getEtComment().setText("");
        // The concept id is read from the activity at this moment, so the reload targets whatever
        // concept the screen shows now.
        CommentActivity.loadCommentsOf(activity, CommentActivity.getConceptId(activity));
    }

    @Override
    public void handleApiError(ApiException apiException) {
        String msg = apiException.getMessage();
        if (msg != null) {
            ToastUtils.showToast(activity, msg);
        } else {
            ToastUtils.showToast(activity, "异常！");
        }
    }
}
