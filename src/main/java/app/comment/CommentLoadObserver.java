/*
 * Handles the response of a comment-list request: on success the response data is parsed as a JSON
 * array and handed to CommentActivity.showCommentsOf for display; on an API error a toast shows
 * the exception message, or a generic error text when the message is null.
 */
package app.comment;

import common.util.ToastUtils;
import android.content.Context;

import app.http.ToastObserver;

import com.alibaba.fastjson.JSON;
import com.veldevel.xiaozhi.base.BaseResponse;
import com.veldevel.xiaozhi.http.exception.ApiException;
import com.veldevel.xiaozhi.module.comment.CommentActivity;

/**
 * Comment loading observer.
 */
public final class CommentLoadObserver extends ToastObserver<BaseResponse> {

    public final CommentActivity activity;

    public CommentLoadObserver(CommentActivity activity, Context context, boolean toastMessage, boolean showLoading) {
        super(context, toastMessage, showLoading);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // The data string is parsed with fastjson here, so showCommentsOf receives a JSONArray
        // rather than raw text.
        CommentActivity.showCommentsOf(activity, JSON.parseArray(response.getData()));
    }

    @Override
    public void handleApiError(ApiException apiException) {
        String msg = apiException.getMessage();
        // A null message falls back to the fixed text below, so a toast appears for every API
        // error.
        if (msg != null) {
            ToastUtils.showToast(activity, msg);
        } else {
            ToastUtils.showToast(activity, "异常！");
        }
    }
}
