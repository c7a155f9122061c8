/*
 * Handles the upgrade-check response. It parses the data string as JSON and reads the package
 * address, update mode, notes and version fields. When the address is non-empty and version_number
 * exceeds 106, it opens DownloadActivity with an UpgradeModel. API errors are ignored apart from
 * the null check.
 */
package app.manager;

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

import kotlin.UninitializedPropertyAccessException;

/**
 * 升级处理
 */
public final class UpgradeSubscriber extends ToastObserver<BaseResponse> {

    public UpgradeSubscriber(Context context, boolean toastMessage, boolean showLoading) {
        super(context, toastMessage, showLoading);
    }

    @Override
    public void onSuccess(BaseResponse result) {
        if (result == null) {
            throw null;
        }
        // Parsing happens outside the try, so an exception from parseObject leaves onSuccess
        // uncaught.
        JSONObject json = JSON.parseObject(result.getData());

        // Any exception in this block, including a missing application context, is printed and
        // swallowed, so the check ends silently.
        try {
            String url = json.getString("apk_address");
            String updateMode = json.getString("update_mode");
            String info = json.getString("version_updates");
            int versionCode = json.getIntValue("version_number");
            String versionName = json.getString("version_code");
            // For example, version_number 107 with a non-empty apk_address opens the download
            // screen, while 106 or a missing number does nothing, because getIntValue gives 0 for
            // a missing number.
            if (!TextUtils.isEmpty(url) && versionCode > 106) {
                UpgradeModel bean = new UpgradeModel(updateMode, url, info, versionName);
                Context context = ApplicationContextHolder.mContext;
                if (context == null) {
                    throw new UninitializedPropertyAccessException("mContext");
                }

                DownloadActivity.start(context, bean);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void handleApiError(ApiException apiException) {
        if (apiException == null) {
            throw null;
        }
    }
}
