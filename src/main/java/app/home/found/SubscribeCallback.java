/*
 * Receives the response to one SubscribeFragment page request and routes it back into the
 * fragment, where type 0 marks a first-page reload and any other value a load-more page. On
 * success, a first-page response also updates the unread badge, and the data string is parsed,
 * flattened by buildItems and shown by showResult. On an API error a toast is shown and the
 * matching refresh or load-more animation is ended, since showResult does not run on that path.
 */
package app.home.found;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.veldevel.xiaozhi.base.BaseResponse;
import com.veldevel.xiaozhi.http.exception.ApiException;

import app.http.ToastObserver;
import app.keyboard.UnreadManager;
import common.util.ToastUtils;

public final class SubscribeCallback extends ToastObserver<BaseResponse> {
    
    public final SubscribeFragment fragment;
    public final int type;
    
    @Override
    public void onSuccess( BaseResponse response) {
        if (this.type == 0) {
            int count = response.getUnread_count();
            // A negative unread_count leaves the badge as it was.
            if (count >= 0) {
                UnreadManager.UnreadBadge.setUnreadCount(getContext(), count);
            }
        }
        JSONArray jsonInfo = JSON.parseArray(response.getData());
        // A null page is shown as an empty one.
        SubscribeFragment.showResult(fragment, jsonInfo == null ? null : SubscribeFragment.buildItemsFrom(fragment, jsonInfo), this.type);
    }
    
    @Override
    public void handleApiError( ApiException apiException) {
        String message = apiException.getMessage();
        if (message != null) {
            ToastUtils.show(SubscribeFragment.getHostActivity(fragment), message);
        } else {
            // A fixed fallback text is shown when the exception carries no message.
            ToastUtils.show(SubscribeFragment.getHostActivity(fragment), "异常！");
        }
        // Mirrors showResult: type 0 started a refresh, any other type a load-more.
        if (this.type == 0) {
            SmartRefreshLayout refreshLayout = SubscribeFragment.getRefreshLayout(fragment);
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
            }
        } else {
            SmartRefreshLayout refreshLayout = SubscribeFragment.getRefreshLayout(fragment);
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore();
            }
        }
    }
    
    public SubscribeCallback(Activity context, Context outerContext, boolean toastMessage, boolean showLoading, SubscribeFragment fragment, String timeStamp, int type) {
        super(outerContext, toastMessage, showLoading);
        this.fragment = fragment;
        this.type = type;
    }
}
