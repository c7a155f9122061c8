/*
 * Response observer for requests whose reply needs no handling: onSuccess does nothing, and the
 * constructor passes its context and flags to ToastObserver unchanged.
 */
package app.settings;

import android.content.Context;

import app.http.ToastObserver;

import com.veldevel.xiaozhi.base.BaseResponse;

public final class EmptyResponseCallback extends ToastObserver<BaseResponse> {
    public EmptyResponseCallback(Context context, boolean toastMessage, boolean showLoading) {
        super(context, toastMessage, showLoading);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // 空函数
    }
}
