/*
 * Chooses the gift-card flow once an action reports its result. A subscribed user gets a constant
 * code placed on the share gift view and goes straight to sharing, with no request made; otherwise
 * callGiftCard is started with the stored gift info and price. The result value itself is not
 * read.
 */
package app.guide;

import app.listener.ResultListener;

import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.module.guide.GuideDetailActivity;
import com.veldevel.xiaozhi.module.guide.view.ShareGiftView;

/**
 * Result listener for showGiftCard action in GuideDetailActivity.
 */
public final class GuideShowGiftAction extends ResultListener.NoOpResultListener {

    public final GuideDetailActivity activity;
    public final String giftInfo;
    /**
     * Price handed to callGiftCard; not used on the subscribed path.
     */
    public final int price;

    public GuideShowGiftAction(GuideDetailActivity activity, String giftInfo, int price) {
        this.activity = activity;
        this.giftInfo = giftInfo;
        this.price = price;
    }

    @Override
    public void onResult(Object result) {
        // Subscription is checked when the result arrives, not when this action was created.
        if (GuideDetailActivity.isSubscribed(activity)) {
            ShareGiftView giftView = (ShareGiftView) activity.findViewCached(R.id.giftView);
            giftView.setGiftCode("A370J6");
            GuideDetailActivity.callShareGift(activity);
        } else {
            GuideDetailActivity.callGiftCard(activity, giftInfo, price);
        }
    }
}
