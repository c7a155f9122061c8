/*
 * Decides whether to offer an update, based on the version-check reply requested by
 * UpgradeCheckClickListener. onSuccess reads the apk address, update mode, numeric version, update
 * notes and version code from the JSON data. If an address exists and the number is above 106, it
 * toasts that a new version exists and opens DownloadActivity with an UpgradeModel; otherwise, or
 * if any exception is thrown, it toasts that there is none. API errors toast the exception message
 * or a generic text.
 */
package app.settings;

import common.util.ToastUtils;

import android.content.Context;
import android.text.TextUtils;

import app.base.ApplicationContextHolder;
import app.http.ToastObserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.veldevel.xiaozhi.base.BaseResponse;
import com.veldevel.xiaozhi.http.exception.ApiException;
import com.veldevel.xiaozhi.model.UpgradeModel;
import com.veldevel.xiaozhi.module.DownloadActivity;

public final class UpgradeCheckCallback extends ToastObserver<BaseResponse> {
    /**
     * owner supplies the activity that every toast in this class is shown on.
     */
    public final UpgradeCheckClickListener owner;

    public UpgradeCheckCallback(UpgradeCheckClickListener owner, Context context, boolean toastMessage,
                                boolean showLoading) {
        super(context, toastMessage, showLoading);
        this.owner = owner;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        try {
            JSONObject jsonObject = JSON.parseObject(response.getData());
            String apkAddress = jsonObject.getString("apk_address");
            String updateMode = jsonObject.getString("update_mode");
            // getIntValue yields 0 when version_number is missing, so a reply that has an address
            // but no number still counts as having no update.
            int versionNumber = jsonObject.getIntValue("version_number");
            String versionUpgrade = jsonObject.getString("version_updates");
            String versionCode = jsonObject.getString("version_code");

            // TODO: 更换app版本号
            if (TextUtils.isEmpty(apkAddress) || versionNumber <= 106) {//无更新地址或版本号不高于当前版本时视为无新版本
                ToastUtils.showToast(owner.activity, "暂无新版本!");
                return;
            }
            ToastUtils.showToast(owner.activity, "检测到有新版本!");
            UpgradeModel model = new UpgradeModel(updateMode, apkAddress, versionUpgrade, versionCode);
            DownloadActivity.start(ApplicationContextHolder.mContext, model);
        } catch (Exception e) {
            ToastUtils.showToast(owner.activity, "暂无新版本!");
        }
    }

    @Override
    public void handleApiError(ApiException apiException) {
        String message = apiException.getMessage();
        if (message != null)
            ToastUtils.showToast(owner.activity, message);
        else
            ToastUtils.showToast(owner.activity, "异常");
    }
}
