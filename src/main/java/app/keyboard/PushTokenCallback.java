/*
 * Records the outcome of the push-token upload in PushKeyHolder.hasPushToken: true on success,
 * false on an API error. The two flags go straight to ToastObserver, and sendPushKey passes false
 * for both.
 */
package app.keyboard;

import android.content.Context;

import com.veldevel.xiaozhi.base.BaseResponse;
import com.veldevel.xiaozhi.http.exception.ApiException;

import app.http.ToastObserver;

import kotlin.jvm.internal.Intrinsics;

public final class PushTokenCallback extends ToastObserver<BaseResponse> {
    public PushTokenCallback(Context context, boolean toastMessage, boolean showLoading) {
        super(context, toastMessage, showLoading);
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        // Any non-null response counts as success; its contents are not examined.
        if (baseResponse != null) {
            PushKeyHolder.hasPushToken = true;
        } else {
            Intrinsics.checkNotNullParameter(null, "response");
            throw null;
        }
    }

    @Override
    public void handleApiError(ApiException apiException) {
        if (apiException != null) {
            PushKeyHolder.hasPushToken = false;
        } else {
            Intrinsics.checkNotNullParameter(null, "apiException");
            throw null;
        }
    }
}
