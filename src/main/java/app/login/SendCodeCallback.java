/*
 * Handles the reply to a verification-code request by reading the raw response body as UTF-8 JSON.
 * A "Code" of "OK" shows a sent toast and starts the login screen's countdown; any other code
 * shows a retry toast, as does an API error that has no message.
 */
package app.login;

import common.util.ToastUtils;

import android.content.Context;

import app.http.ToastObserver;

import com.alibaba.fastjson.JSON;
import com.veldevel.xiaozhi.http.exception.ApiException;
import com.veldevel.xiaozhi.module.login.LoginActivity;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.ResponseBody;

public final class SendCodeCallback extends ToastObserver<ResponseBody> {
    public final LoginActivity activity;

    @Override
    public void onSuccess(ResponseBody responseBody) {
        try {
            // The whole body is read into memory and decoded as UTF-8 before parsing, and the
            // countdown starts only when "Code" equals "OK".
            if (JSON.parseObject(new String(responseBody.bytes(), Charset.forName("utf-8"))).getString("Code").equals("OK")) {
                ToastUtils.showToast(this.activity, "验证码发送成功!");
                LoginActivity.startCountDown(this.activity);
            } else {
                ToastUtils.showToast(this.activity, "获取验证码失败，请重试!");
            }
        } catch (IOException e) {
            // An IOException while reading the body is rethrown unchecked, so it leaves onSuccess
            // instead of producing a toast.
            throw sneakyThrow(e);
        }
    }

    @Override
    public void handleApiError(ApiException apiException) {
        String msg = apiException.getMessage();
        if (msg != null) {
            ToastUtils.showToast(this.activity, msg);
        } else {
            ToastUtils.showToast(this.activity, "获取验证码失败，请重试!");
        }
    }

    public SendCodeCallback(LoginActivity activity, Context context, boolean toastMessage, boolean showLoading) {
        super(context, toastMessage, showLoading);
        this.activity = activity;
    }

    // Rethrows the checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
