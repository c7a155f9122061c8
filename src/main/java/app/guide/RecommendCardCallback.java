/*
 * Network observer for a recommendation submission. The ToastObserver base receives the context
 * and the toast and loading flags, and on success this class shows the activity's thanks toast.
 */
package app.guide;

import android.content.Context;

import app.http.ToastObserver;

import com.veldevel.xiaozhi.base.BaseResponse;
import com.veldevel.xiaozhi.module.guide.RecommendCardActivity;

public final class RecommendCardCallback extends ToastObserver<BaseResponse> {

    public final RecommendCardActivity activity;

    public RecommendCardCallback(RecommendCardActivity activity,
                                 Context context,
                                 boolean toastMessage,
                                 boolean showLoading) {
        super(context, toastMessage, showLoading);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // A null response is rejected with IllegalArgumentException before any toast is shown.
        if (response == null) {
            throw new IllegalArgumentException("response");
        }
        // Any exception from the toast call is printed and swallowed, so it never escapes
        // onSuccess.
        try {
            RecommendCardActivity.showThanksToastFor(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
