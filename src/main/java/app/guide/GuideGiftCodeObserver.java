/*
 * Handles the response of a gift-code request. On success the returned code and the gift info
 * captured at construction are written into the share gift view, and the share is started; an API
 * error with code "-1" opens the insufficient points dialog, while other errors toast the message.
 */
package app.guide;

import android.content.Context;

import common.util.ToastUtils;
import app.http.ToastObserver;
import app.util.text.StringHelper;

import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.base.BaseResponse;
import com.veldevel.xiaozhi.http.exception.ApiException;
import com.veldevel.xiaozhi.module.guide.GuideDetailActivity;
import com.veldevel.xiaozhi.module.guide.view.ShareGiftView;

/**
 * Gift code generation observer.
 */
public final class GuideGiftCodeObserver extends ToastObserver<BaseResponse> {

    public final GuideDetailActivity activity;
    /**
     * Gift text supplied by the caller when the request was made; written into the gift view along
     * with the returned code.
     */
    public final String giftInfo;

    public GuideGiftCodeObserver(GuideDetailActivity activity, String giftInfo, Context context, boolean isShowDialog, boolean isHandleError) {
        super(context, isShowDialog, isHandleError);
        this.activity = activity;
        this.giftInfo = giftInfo;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        ShareGiftView giftView = (ShareGiftView) activity.findViewCached(R.id.giftView);
        // The response data is passed through StringHelper's builder before reaching the view.
        giftView.setGiftCode(StringHelper.newBuilder("").append(response.getData()).toString());
        giftView.setGiftInfo(this.giftInfo);
        // The view is filled before sharing so the shared gift shows the new code and info.
        GuideDetailActivity.callShareGift(activity);
    }

    @Override
    public void handleApiError(ApiException apiException) {
        // Code "-1" goes to the same insufficient points dialog that GuideBuyObserver uses.
        if (apiException.getErrorCode().equals("-1")) {
            GuideDetailActivity.callShowInsufficientPointsDialog(activity);
        } else {
            String msg = StringHelper.newBuilder("").append(apiException.getMessage()).toString();
            ToastUtils.showToast(activity, msg);
        }
    }
}
