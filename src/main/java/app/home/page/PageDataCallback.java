/*
 * Takes a page-data response and passes its data string to the page view it was built with, so
 * each instance serves exactly one BasePageView; API errors cause no action in this override.
 */
package app.home.page;

import android.content.Context;

import app.http.ToastObserver;

import com.veldevel.xiaozhi.base.BaseResponse;
import com.veldevel.xiaozhi.http.exception.ApiException;
import com.veldevel.xiaozhi.module.home.view.BasePageView;

public final class PageDataCallback extends ToastObserver<BaseResponse> {
    public final BasePageView pageView;

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        // A null data string stops here with a NullPointerException, so onDataLoaded only ever
        // receives a non-null string.
        String data = baseResponse.getData();
        if (data == null) {
            throw new NullPointerException();
        }
        this.pageView.onDataLoaded(data);
    }

    @Override
    public void handleApiError(ApiException apiException) {
        // Errors are ignored here.
    }

    public PageDataCallback(BasePageView basePageView, Context context) {
        // The default flags: error toast on, no loading dialog.
        super(context, true, false);
        this.pageView = basePageView;
    }
}
