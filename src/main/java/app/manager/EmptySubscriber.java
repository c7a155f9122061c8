/*
 * A response observer that does nothing on success or on an API error. It only passes its toast
 * and loading flags to ToastObserver, and each callback rejects a null argument with
 * NullPointerException.
 */
package app.manager;

import android.content.Context;

import app.http.ToastObserver;

import com.veldevel.xiaozhi.base.BaseResponse;
import com.veldevel.xiaozhi.http.exception.ApiException;

public final class EmptySubscriber extends ToastObserver<BaseResponse> {
    public EmptySubscriber(Context context, boolean toastMessage, boolean showLoading) {
        super(context, toastMessage, showLoading);
    }

    @Override
    public void onSuccess(BaseResponse result) {
        if (result == null) {
            throw null;
        }
    }

    @Override
    public void handleApiError(ApiException apiException) {
        if (apiException == null) {
            throw null;
        }
    }
}
