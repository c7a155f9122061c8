/*
 * Handles the reply to a request for a phone verification code, reading the raw response body
 * instead of a BaseResponse. The body is decoded as UTF-8 JSON, and its "Code" field decides
 * between two outcomes: a sent toast that also starts the activity's countdown, or a retry toast.
 * An API error shows its message, or the same retry toast when the message is null.
 */
package app.user.listeners;

import android.content.Context;

import app.http.ToastObserver;
import common.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.veldevel.xiaozhi.http.exception.ApiException;
import com.veldevel.xiaozhi.module.user.BindUserPhoneActivity;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.ResponseBody;

public final class BindPhoneCodeCallback extends ToastObserver<okhttp3.ResponseBody> {
    public final BindUserPhoneActivity activity;

    public BindPhoneCodeCallback(BindUserPhoneActivity activity, Context context, boolean toastMessage, boolean showLoading) {
        super(context, toastMessage, showLoading);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseBody response) {
        byte[] bytes;
        try {
            bytes = response.bytes();
        } catch (IOException e) {
            // An IOException from reading the body is rethrown unchanged through sneakyThrow, so
            // it leaves onSuccess without a checked declaration.
            throw sneakyThrow(e);
        }
        JSONObject result = JSON.parseObject(new String(bytes, Charset.forName("utf-8")));
        // Only the exact string "OK" counts as sent; any other value takes the failure branch, and
        // the countdown is not started.
        if (result.getString("Code").equals("OK")) {
            ToastUtils.showToast(this.activity, "验证码发送成功!");
            BindUserPhoneActivity.startCountdown(this.activity);
        } else {
            ToastUtils.showToast(this.activity, "获取验证码失败，请重试!");
        }
    }


    @Override
    public void handleApiError(ApiException apiException) {
        String message = apiException.getMessage();
        if (message != null) {
            ToastUtils.showToast(this.activity, message);
        } else {
            ToastUtils.showToast(this.activity, "获取验证码失败，请重试!");
        }
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
