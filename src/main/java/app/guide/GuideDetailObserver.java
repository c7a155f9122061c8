/*
 * Handles the response of the guide detail request. On success the data is parsed and bound to the
 * activity, and then the further detail load is started; each step has its own try block, so a
 * failure while binding is logged and the detail load still runs. On an API error the message, or
 * a generic text, is toasted and the activity is closed.
 */
package app.guide;

import common.util.ToastUtils;
import android.content.Context;

import app.http.ToastObserver;

import com.alibaba.fastjson.JSON;
import com.veldevel.xiaozhi.base.BaseResponse;
import com.veldevel.xiaozhi.http.exception.ApiException;
import com.veldevel.xiaozhi.module.guide.GuideDetailActivity;

/**
 * Guide detail loading observer.
 */
public final class GuideDetailObserver extends ToastObserver<BaseResponse> {

    public final GuideDetailActivity activity;

    public GuideDetailObserver(GuideDetailActivity activity, Context context, boolean toastMessage, boolean showLoading) {
        super(context, toastMessage, showLoading);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        try {
            // Parsing happens inside the try, so malformed data is logged like any other binding
            // failure.
            GuideDetailActivity.bindGuideData(activity, JSON.parseObject(response.getData()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Kept separate from the binding step so that step's failure cannot skip this call.
        try {
            GuideDetailActivity.callLoadGuideDetail(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleApiError(ApiException apiException) {
        String msg = apiException.getMessage();
        if (msg != null) {
            ToastUtils.showToast(activity, msg);
        } else {
            ToastUtils.showToast(activity, "异常！");
        }
        // Finishing after the toast closes the screen, so it is not left open without guide data.
        activity.finish();
    }
}
