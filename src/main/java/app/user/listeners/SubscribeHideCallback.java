/*
 * Handles the reply to a request that hides one subscription in MySubscribeListActivity. On
 * success it toasts, sets "hidden_status" to true on the adapter's JSON object at the stored
 * position, and redraws only that row. API errors are left to ToastObserver's own handling.
 */
package app.user.listeners;

import android.content.Context;

import app.http.ToastObserver;
import common.util.ToastUtils;

import com.veldevel.xiaozhi.base.BaseResponse;
import com.veldevel.xiaozhi.module.user.MySubscribeListActivity;

import java.util.Map;

public final class SubscribeHideCallback extends ToastObserver<BaseResponse> {
    public final MySubscribeListActivity.SubscribeAdapter adapter;
    public final MySubscribeListActivity activity;
    public final int position;

  public SubscribeHideCallback(
          MySubscribeListActivity.SubscribeAdapter adapter,
          Context context, boolean toastMessage, boolean showLoading,
          MySubscribeListActivity activity, int position
  ) {
    super(context, toastMessage, showLoading);
    this.adapter = adapter;
    this.activity = activity;
    this.position = position;
  }

    @Override
    public void onSuccess(BaseResponse response) {
      ToastUtils.showToast(this.activity, "套卡已隐藏");
      // The position was captured when the request was made, so the item must still sit at that
      // index when the reply arrives.
      Map it = this.adapter.items.getJSONObject(position);
      it.put("hidden_status", true);
      this.adapter.notifyItemChanged(position);
  }
}
