/*
 * Records on XiaozhiDataManager whether a request succeeded: a successful response sets
 * push-registered to true, and an API error sets it to false. A null argument to either callback
 * raises NullPointerException before the flag changes.
 */
package app.manager;

import android.content.Context;

import app.http.ToastObserver;

import com.veldevel.xiaozhi.base.BaseResponse;
import com.veldevel.xiaozhi.http.exception.ApiException;

/**
 * Observer that stores the request outcome in the data manager.
 */
public final class StatusSubscriber extends ToastObserver<BaseResponse> {
    public final XiaozhiDataManager owner;

    public StatusSubscriber(XiaozhiDataManager owner, Context context,
            boolean toastMessage, boolean showLoading) {
        super(context, toastMessage, showLoading);
        this.owner = owner;
    }

    @Override
    public void onSuccess(BaseResponse result) {
        if (result == null) {
            throw null;
        }
        // The response content is not inspected, so any non-null success counts.
        this.owner.setPushRegistered(true);
    }

    @Override
    public void handleApiError(ApiException apiException) {
        if (apiException == null) {
            throw null;
        }
        this.owner.setPushRegistered(false);
    }
}
