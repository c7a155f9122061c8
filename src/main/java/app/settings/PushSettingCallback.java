/*
 * Applies the push preference returned by the server to the push-setting screen. onSuccess parses
 * the data as JSON, stores push_setting through setPushType only when that key is present, and
 * then calls restorePushSelection.
 */
package app.settings;

import android.content.Context;

import app.http.ToastObserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.veldevel.xiaozhi.base.BaseResponse;
import com.veldevel.xiaozhi.module.settings.PushSettingActivity;

public final class PushSettingCallback extends ToastObserver<BaseResponse> {
    public final PushSettingActivity activity;

    public PushSettingCallback(PushSettingActivity activity, Context context, boolean toastMessage, boolean showLoading) {
        super(context, toastMessage, showLoading);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse result) {
        JSONObject json = JSON.parseObject(result.getData());
        if (json.containsKey("push_setting")) {
            String pushSetting = json.getString("push_setting");
            PushSettingActivity.setPushType(activity, pushSetting);
        }
        // This runs even when push_setting is absent, so the screen restores its selection from
        // whatever push type it already held.
        PushSettingActivity.restorePushSelection(activity);
    }
}
