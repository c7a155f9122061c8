/*
 * Sets the QR code on the share gift view from a gift QR response. API errors are not overridden
 * here, so they fall to ToastObserver's own handling.
 */
package app.guide;

import android.content.Context;

import app.http.ToastObserver;

import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.base.BaseResponse;
import com.veldevel.xiaozhi.module.guide.GuideDetailActivity;
import com.veldevel.xiaozhi.module.guide.view.ShareGiftView;

/**
 * Gift QR loading observer.
 */
public final class GuideGiftQrObserver extends ToastObserver<BaseResponse> {

    public final GuideDetailActivity activity;

    public GuideGiftQrObserver(GuideDetailActivity activity, Context context, boolean toastMessage, boolean showLoading) {
        super(context, toastMessage, showLoading);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // The view is found through the activity's view cache, the same gift view that
        // GuideGiftCodeObserver fills.
        ShareGiftView giftView = (ShareGiftView) activity.findViewCached(R.id.giftView);
        String giftQr = response.getData();
        // Null data throws here rather than reaching setQRCode with null.
        if (giftQr == null) throw new NullPointerException();
        giftView.setQRCode(giftQr);
    }
}
