/*
 * Turns the response data into a QR code bitmap 61 dp on a side and shows it in the activity's QR
 * image view. API errors become an error toast with the exception message, or a fixed fallback
 * when the message is null.
 */
package app.subscribe.detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import app.http.ToastObserver;

import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.base.BaseResponse;
import com.veldevel.xiaozhi.http.exception.ApiException;
import com.veldevel.xiaozhi.module.subscribe.SubscribeDetailActivity;

import common.util.ToastUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * 二维码回调处理
 */
public final class QrCodeCallback extends ToastObserver<BaseResponse> {
    
    public final SubscribeDetailActivity activity;
    
    public QrCodeCallback(SubscribeDetailActivity activity, Context context, boolean toastMessage, boolean showLoading) {
        super(context, toastMessage, showLoading);
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(BaseResponse response) {
        if (response == null) {
            Intrinsics.checkNotNullParameter(null, "response");
            throw null;
        }
        
        // The 61 dp side is converted to pixels for the activity's density, and the int cast drops
        // any fraction: at density 3 it becomes 183 px.
        int qrCodeSize = (int) ToastUtils.dp2px(activity, 61.0f);
        Bitmap qrCodeBitmap = ToastUtils.createQrCode(response.getData(), qrCodeSize, 0);
        // If no bitmap is produced, the image view keeps whatever it showed before.
        if (qrCodeBitmap != null) {
            ((ImageView) activity.findCachedView(R.id.ivQrCode)).setImageBitmap(qrCodeBitmap);
        }
    }
    
    @Override
    public void handleApiError(ApiException apiException) {
        if (apiException == null) {
            Intrinsics.checkNotNullParameter(null, "apiException");
            throw null;
        }
        
        String errorMessage = apiException.getMessage();
        // With a null message the fixed text is used, so a failure still shows a toast.
        if (errorMessage != null) {
            ToastUtils.showErrorToast(activity, errorMessage);
        } else {
            ToastUtils.showErrorToast(activity, "异常！");
        }
    }
}
