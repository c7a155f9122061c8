/*
 * Network observer for a page of favorites. On success it parses the response data as a JSON array
 * and hands it, with the stored refresh type, to the activity. On an API error it shows the
 * exception message, or a fixed fallback text when the message is null. It then ends the layout's
 * refresh or load-more indicator according to that type.
 */
package app.user.listeners;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.base.BaseResponse;
import com.veldevel.xiaozhi.http.exception.ApiException;
import com.veldevel.xiaozhi.module.user.MyFavActivity;
import com.veldevel.xiaozhi.widget.MyRefreshLayout;

import app.http.ToastObserver;
import common.util.ToastUtils;

public final class FavRequestCallback extends ToastObserver<BaseResponse> {
   public final MyFavActivity activity;
   /**
    * Chosen by the caller per request and fixed for the life of this observer; only 0 is treated
    * as a refresh.
    */
   public final int refreshType;

   public FavRequestCallback(MyFavActivity activity, int refreshType, Context context, boolean toastMessage, boolean showLoading) {
      super(context, toastMessage, showLoading);
      this.activity = activity;
      this.refreshType = refreshType;
   }

   @Override
   public void onSuccess(BaseResponse response) {
      // The stored refreshType travels with the parsed array; this method itself does not stop any
      // refresh or load-more indicator.
      MyFavActivity.applyFavorites(activity, JSON.parseArray(response.getData()), refreshType);
   }

   @Override
   public void handleApiError(ApiException apiException) {
      String message = apiException.getMessage();
      if (message != null) {
         ToastUtils.showToast(activity, message);
      } else {
         ToastUtils.showToast(activity, "异常！");
      }

      // Type 0 ends with finishRefresh() on the layout and every other type ends with
      // finishLoadMore(). The load-more path passes 1.
      if (refreshType == 0) {
         // The null check means that when findCachedView returns null for refreshLayout, the
         // finish call is skipped rather than throwing.
         SmartRefreshLayout refreshLayout = (MyRefreshLayout)activity.findCachedView(R.id.refreshLayout);
         if (refreshLayout != null) {
            refreshLayout.finishRefresh();
         }
      } else {
         SmartRefreshLayout refreshLayout = (MyRefreshLayout)activity.findCachedView(R.id.refreshLayout);
         if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
         }
      }

   }
}
