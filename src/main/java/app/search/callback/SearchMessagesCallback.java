/*
 * Shows search results in SearchActivity's comment fragment. The response data is parsed as a JSON
 * array and passed to showComments. The constructor fixes the two ToastObserver flags to true and
 * false, so callers supply only the context. API errors get no extra handling here.
 */
package app.search.callback;

import android.content.Context;

import app.http.ToastObserver;
import app.comment.list.CommentListFragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.veldevel.xiaozhi.base.BaseResponse;
import com.veldevel.xiaozhi.http.exception.ApiException;
import com.veldevel.xiaozhi.module.search.SearchActivity;

public final class SearchMessagesCallback extends ToastObserver<BaseResponse> {
    public final SearchActivity activity;

    public SearchMessagesCallback(SearchActivity searchActivity, Context context) {
        super(context, true, false);
        this.activity = searchActivity;
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        JSONArray parseArray = JSON.parseArray(baseResponse.getData());
        CommentListFragment commentFragment = SearchActivity.getCommentFragment(this.activity);
        // When the fragment is null the parsed results are dropped.
        if (commentFragment != null) {
            commentFragment.showComments(parseArray);
        }
    }

    @Override
    public void handleApiError(ApiException apiException) {
    }
}
