/*
 * Receives one page of the user's comments for MyCommentActivity. On success the response data is
 * parsed as a JSON array, turned into comments by the activity and shown along with the page
 * number. On API error the message is toasted and the refresh layout's indicator is stopped.
 */
package app.user.listeners;

import android.content.Context;

import app.http.ToastObserver;
import common.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.base.BaseResponse;
import com.veldevel.xiaozhi.http.exception.ApiException;
import com.veldevel.xiaozhi.module.user.MyCommentActivity;
import com.veldevel.xiaozhi.widget.MyRefreshLayout;

public final class MyCommentListCallback extends ToastObserver<BaseResponse> {
    public final MyCommentActivity activity;
    public final int page;

    public MyCommentListCallback(MyCommentActivity activity, int page, Context context, boolean toastMessage, boolean showLoading) {
        super(context, toastMessage, showLoading);
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        JSONArray array = JSON.parseArray(response.getData());
        MyCommentActivity.showCommentsOf(this.activity, MyCommentActivity.parseCommentsOf(this.activity, array), this.page);
    }

    @Override
    public void handleApiError(ApiException apiException) {
        String message = apiException.getMessage();
        if (message != null) {
            ToastUtils.showToast(this.activity, message);
        } else {
            ToastUtils.showToast(this.activity, "异常！");
        }

        // Page 0 comes from pull-to-refresh, so its refresh indicator is finished. Any other page
        // came from load-more, so that indicator is finished instead; this way neither keeps
        // spinning after the failure.
        if (this.page == 0) {
            // findCached may return null, so the layout is checked before it is used.
            SmartRefreshLayout layout = (MyRefreshLayout) this.activity.findCached(R.id.refreshLayout);
            if (layout != null) {
                layout.finishRefresh();
            }
        } else {
            SmartRefreshLayout layout = (MyRefreshLayout) this.activity.findCached(R.id.refreshLayout);
            if (layout != null) {
                layout.finishLoadMore();
            }
        }
    }
}
