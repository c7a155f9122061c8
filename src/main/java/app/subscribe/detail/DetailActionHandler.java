package app.subscribe.detail;

import app.widget.PagerCallback;

import com.veldevel.xiaozhi.module.subscribe.SubscribeDetailActivity;

/**
 * 详情操作处理
 */
public final class DetailActionHandler implements PagerCallback {
    
    public final SubscribeDetailActivity activity;
    
    public DetailActionHandler(SubscribeDetailActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Both callbacks are no-ops, so released pages and the first layout change nothing on this screen.
     */
    @Override
    public void onPageRelease(boolean isNext, int position) {
        // 空实现
    }
    
    @Override
    public void onInitComplete() {
        // 空实现
    }
}
