/*
 * Receives the homepage tab list response for FoundFragment. It parses the response data, takes
 * out "homepages_array" and hands it to the host fragment, which builds one tab per entry.
 */
package app.home.found;

import android.content.Context;

import app.http.ToastObserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.veldevel.xiaozhi.base.BaseResponse;
import com.veldevel.xiaozhi.http.exception.ApiException;

public final class FoundHomepageCallback extends ToastObserver<BaseResponse> {
    @Override
    public void onSuccess(BaseResponse response) {
        if (response == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "response");
            throw null;
        }
        // Feature.OrderedField keeps the JSON keys in the order they appear in the text.
        final JSONObject result = JSON.parseObject(response.getData(), Feature.OrderedField);
        FoundFragment fragment = this.host;
        JSONArray homepages = result.getJSONArray("homepages_array");
        // A response without "homepages_array" throws here, so bindTabs never receives null.
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(homepages, "result.getJSONArray(\"homepages_array\")");
        FoundFragment.setHomepages(fragment, homepages);
    }

    @Override
    public void handleApiError(ApiException apiException) {
        // API errors do nothing beyond this null check, so bindTabs is never called and no tabs
        // are built.
        if (apiException == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "apiException");
            throw null;
        }

    }

    public FoundHomepageCallback(FoundFragment host, Context context, boolean toastMessage, boolean showLoading) {
        // Both flags are passed on to ToastObserver.
        super(context, toastMessage, showLoading);
        this.host = host;
    }

    public final FoundFragment host;
}
