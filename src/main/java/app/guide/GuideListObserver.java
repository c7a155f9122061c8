/*
 * Handles the response of a guide concept-list request: on success the data is parsed as a JSON
 * array and shown by the activity's latest-concepts fragment. The API-error override does nothing,
 * so a failed load shows no message here and leaves the list unchanged.
 */
package app.guide;

import android.content.Context;

import app.http.ToastObserver;

import com.alibaba.fastjson.JSON;
import com.veldevel.xiaozhi.base.BaseResponse;
import com.veldevel.xiaozhi.http.exception.ApiException;
import com.veldevel.xiaozhi.module.guide.GuideDetailActivity;

/**
 * Guide concept list loading observer.
 */
public final class GuideListObserver extends ToastObserver<BaseResponse> {

    public final GuideDetailActivity activity;

    public GuideListObserver(GuideDetailActivity activity, Context context, boolean toastMessage, boolean showLoading) {
        super(context, toastMessage, showLoading);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // The fragment is fetched from the activity at response time, so the list goes to
        // whichever instance the activity holds then.
        GuideDetailActivity.getLatestConceptsFragment(activity).showConcepts(JSON.parseArray(response.getData()));
    }

    @Override
    public void handleApiError(ApiException apiException) {
        // error silently handled
    }
}
