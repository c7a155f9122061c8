/*
 * Fills the about screen from a server reply: onSuccess parses the response's data string as JSON
 * and writes its name, email, phone, year and icp_no fields into five TextViews fetched through
 * the activity's view cache. Every field except the name gets a fixed label in front of it.
 * handleApiError is overridden with an empty body, so this class does nothing extra on API errors.
 */
package app.settings;

import android.content.Context;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.base.BaseResponse;
import com.veldevel.xiaozhi.http.exception.ApiException;
import com.veldevel.xiaozhi.module.settings.AboutUsActivity;

import app.http.ToastObserver;

public final class AboutUsInfoCallback extends ToastObserver<BaseResponse> {
    public final AboutUsActivity activity;

    /**
     * context, toastMessage and showLoading go straight to ToastObserver; activity is kept only so
     * onSuccess can reach the views.
     */
    public AboutUsInfoCallback(AboutUsActivity activity, Context context, boolean toastMessage, boolean showLoading) {
        super(context, toastMessage, showLoading);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // getString returns null for a missing key, and StringBuilder.append(null) writes the text
        // "null", so a missing email, phone, year or icp_no shows as its label followed by null.
        JSONObject json = JSON.parseObject(response.getData());
        TextView tvCompany = (TextView) activity.findCachedViewById(R.id.tvCompany);
        tvCompany.setText(json.getString("name"));
        TextView tvEmail = (TextView) activity.findCachedViewById(R.id.tvEmail);
        tvEmail.setText(new StringBuilder("邮箱：").append(json.getString("email")).toString());
        TextView tvPhone = (TextView) activity.findCachedViewById(R.id.tvPhone);
        tvPhone.setText(new StringBuilder("客服电话：").append(json.getString("phone")).toString());
        TextView tvYear = (TextView) activity.findCachedViewById(R.id.tvYear);
        tvYear.setText(new StringBuilder("copyright©").append(json.getString("year")).toString());
        TextView tvIcpNo = (TextView) activity.findCachedViewById(R.id.tvIcpNo);
        tvIcpNo.setText(new StringBuilder("电信增值业务许可证号：").append(json.getString("icp_no")).toString());
    }

    @Override
    public void handleApiError(ApiException apiException) {
    }
}
