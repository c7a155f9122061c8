/*
 * Network observer that loads the gift records list. On success it stops the pull-to-refresh
 * indicator, builds a new GiveRecordsAdapter from the response data parsed as a JSON array, and
 * sets it on the recycler view. It then shows either the list or the llNoData placeholder,
 * depending on whether the adapter has items. On an API error it shows the message or a fallback
 * toast, stops the refresh and finishes the activity.
 */
package app.user.listeners;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.base.BaseResponse;
import com.veldevel.xiaozhi.http.exception.ApiException;
import com.veldevel.xiaozhi.module.user.MyGiveRecordsActivity;
import com.veldevel.xiaozhi.widget.MyRefreshLayout;

import app.http.ToastObserver;
import common.util.ToastUtils;

public final class GiveRecordsCallback extends ToastObserver<BaseResponse> {
   public final MyGiveRecordsActivity activity;

   public GiveRecordsCallback(MyGiveRecordsActivity activity, Context context, boolean toastMessage, boolean showLoading) {
      super(context, toastMessage, showLoading);
      this.activity = activity;
   }

   @Override
   public void onSuccess(BaseResponse response) {
      SmartRefreshLayout refreshLayout = (MyRefreshLayout)activity.findCachedView(R.id.refreshLayout);
      if (refreshLayout != null) {
         refreshLayout.finishRefresh();
      }

      RecyclerView recycleView = (RecyclerView)activity.findCachedView(R.id.recycleView);
      // A fresh adapter replaces the old one on each success, so every reload shows only the
      // latest response rather than appending to the previous rows.
      MyGiveRecordsActivity.GiveRecordsAdapter adapter = activity.new GiveRecordsAdapter(JSON.parseArray(response.getData()));
      recycleView.setAdapter(adapter);
      // The two visibilities are complements: with 0 items the list is GONE and llNoData is
      // VISIBLE, and with 3 items it is the other way round.
      recycleView.setVisibility(adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
      activity.findCachedView(R.id.llNoData).setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
   }

   @Override
   public void handleApiError(ApiException apiException) {
      String msg = apiException.getMessage();
      if (msg != null) {
         ToastUtils.showToast(activity, msg);
      } else {
         ToastUtils.showToast(activity, "异常！");
      }

      SmartRefreshLayout refreshLayout = (MyRefreshLayout)activity.findCachedView(R.id.refreshLayout);
      if (refreshLayout != null) {
         refreshLayout.finishRefresh();
      }

      // Unlike the favorites observer, an error here closes the screen after the toast instead of
      // leaving the list in place.
      activity.finish();
   }
}
