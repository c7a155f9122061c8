/*
 * Shows search results in SearchActivity's like fragment. The response data is parsed as a JSON
 * array and passed to showItems. The constructor fixes the two ToastObserver flags to true and
 * false, so callers supply only the context. API errors get no extra handling here.
 */
package app.search.callback;

import android.content.Context;

import app.http.ToastObserver;
import app.comment.list.StarFragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.veldevel.xiaozhi.base.BaseResponse;
import com.veldevel.xiaozhi.http.exception.ApiException;
import com.veldevel.xiaozhi.module.search.SearchActivity;

public final class SearchLikesCallback extends ToastObserver<BaseResponse> {
    public final SearchActivity activity;

    public SearchLikesCallback(SearchActivity searchActivity, Context context) {
        super(context, true, false);
        this.activity = searchActivity;
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        JSONArray parseArray = JSON.parseArray(baseResponse.getData());
        StarFragment likeFragment = SearchActivity.getLikeFragment(this.activity);
        // When the fragment is null the parsed results are dropped.
        if (likeFragment != null) {
            likeFragment.showItems(parseArray);
        }
    }

    @Override
    public void handleApiError(ApiException apiException) {
    }
}
