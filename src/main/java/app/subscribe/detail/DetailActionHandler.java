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
     * Both callbacks are no-ops, so status changes and cancels have no effect on this screen.
     */
    @Override
    public void onStatusChanged(boolean enabled, int after) {
        // 空实现
    }
    
    @Override
    public void onCancel() {
        // 空实现
    }
}
