/*
 * Handles the response of a guide purchase. On success it marks the activity's cached guide data
 * as subscribed and refreshes the subscribe button; an API error with code "-1" opens the
 * insufficient points dialog, while any other error toasts the message or a purchase-failure text.
 */
package app.guide;

import common.util.ToastUtils;
import android.content.Context;

import app.http.ToastObserver;

import com.veldevel.xiaozhi.base.BaseResponse;
import com.veldevel.xiaozhi.http.exception.ApiException;
import com.veldevel.xiaozhi.module.guide.GuideDetailActivity;

import java.util.Map;

/**
 * Guide buy observer.
 */
public final class GuideBuyObserver extends ToastObserver<BaseResponse> {

    public final GuideDetailActivity activity;

    public GuideBuyObserver(GuideDetailActivity activity, Context context, boolean isShowDialog, boolean isHandleError) {
        super(context, isShowDialog, isHandleError);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        Map guideData = GuideDetailActivity.getGuideData(activity);
        if (guideData != null) {
            // Updating the cached map means GuideSubscribeClickListener, which reads the same
            // guide data, now sees "subscribed" as true and ignores further taps without any
            // reload.
            guideData.put("subscribed", true);
        }
        GuideDetailActivity.callUpdateSubscribeButton(activity, true, 0);
    }

    @Override
    public void handleApiError(ApiException apiException) {
        // Code "-1" leads to the points dialog instead of a toast, so the user is offered a way
        // forward rather than a bare message.
        if (apiException.getErrorCode().equals("-1")) {
            GuideDetailActivity.callShowInsufficientPointsDialog(activity);
        } else {
            String msg = apiException.getMessage();
            if (msg != null) {
                ToastUtils.showToast(activity, msg);
            } else {
                ToastUtils.showToast(activity, "购买异常！");
            }
        }
    }
}
