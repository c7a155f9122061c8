/*
 * Shows the privacy policy from a server reply: onSuccess parses the data as JSON, puts its name
 * in the title bar, and renders its content as HTML in tvPrivacyPolicy. An exception during these
 * view updates leads to a generic toast and closes the screen.
 */
package app.settings;

import common.util.ToastUtils;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import app.http.ToastObserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.base.BaseResponse;
import com.veldevel.xiaozhi.http.exception.ApiException;
import com.veldevel.xiaozhi.module.settings.MyPrivacyPolicyActivity;
import com.veldevel.xiaozhi.widget.Titlebar;

public final class PrivacyPolicyCallback extends ToastObserver<BaseResponse> {
    public final MyPrivacyPolicyActivity activity;

    public PrivacyPolicyCallback(MyPrivacyPolicyActivity activity, Context context, boolean toastMessage,
                                 boolean showLoading) {
        super(context, toastMessage, showLoading);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse result) {
        // This parse is outside the try, so an exception thrown while parsing the data string does
        // not reach the toast-and-finish handler below.
        JSONObject json = JSON.parseObject(result.getData());
        try {
            ((Titlebar) activity.findCachedViewById(R.id.titleBar)).setTitle(json.getString("name"));
            TextView tvPrivacyPolicy = (TextView) activity.findCachedViewById(R.id.tvPrivacyPolicy);
            tvPrivacyPolicy.setText(Html.fromHtml(json.getString("content")));
        } catch (Exception e) {
            ToastUtils.showToast(activity, "异常!");
            activity.finish();
        }
    }

    /**
     * An API error always finishes the activity, even when there is no message to toast, so the
     * screen does not stay open without its content.
     */
    @Override
    public void handleApiError(ApiException apiException) {
        String message = apiException.getMessage();
        if (message != null) {
            ToastUtils.showToast(activity, message);
        }
        activity.finish();
    }
}
