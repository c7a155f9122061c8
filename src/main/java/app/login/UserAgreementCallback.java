/*
 * Fills the user agreement screen from a response: the "name" field becomes the title bar text and
 * the "content" field is rendered as HTML in the agreement text view. A failure while filling the
 * screen, or any API error, finishes the activity.
 */
package app.login;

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
import com.veldevel.xiaozhi.module.login.UserAgreementActivity;
import com.veldevel.xiaozhi.widget.Titlebar;

public final class UserAgreementCallback extends ToastObserver<BaseResponse> {
    public final UserAgreementActivity activity;

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        JSONObject json = JSON.parseObject(baseResponse.getData());
        try {
            ((Titlebar) this.activity.findCachedViewById(R.id.titleBar)).setTitle(json.getString("name"));
            TextView tvAgreement = (TextView) this.activity.findCachedViewById(R.id.tvAgreement);
            String content = json.getString("content");
            // Html.fromHtml turns the markup into styled text, so the content is shown formatted
            // rather than as raw tags.
            tvAgreement.setText(Html.fromHtml(content));
        } catch (Exception e) {
            ToastUtils.showToast(this.activity, "异常!");
            this.activity.finish();
        }
    }

    @Override
    public void handleApiError(ApiException apiException) {
        String msg = apiException.getMessage();
        if (msg != null) {
            ToastUtils.showToast(this.activity, msg);
        }
        // finish runs whether or not a message exists, so an error without a message closes the
        // screen with no toast.
        this.activity.finish();
    }

    public UserAgreementCallback(UserAgreementActivity activity, Context context, boolean toastMessage, boolean showLoading) {
        super(context, toastMessage, showLoading);
        this.activity = activity;
    }
}
