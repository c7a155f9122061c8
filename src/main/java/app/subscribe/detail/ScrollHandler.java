/*
 * Watches the detail pager's scrolling. Each scroll step stores its horizontal delta in the
 * activity, and when a drag begins, that stored delta and the current position decide between a
 * top-of-list toast and a load-more request.
 */
package app.subscribe.detail;

import androidx.recyclerview.widget.RecyclerView;

import com.veldevel.xiaozhi.module.subscribe.SubscribeDetailActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * 滚动处理
 */
public final class ScrollHandler extends RecyclerView.OnScrollListener {
    
    public final SubscribeDetailActivity activity;
    
    public ScrollHandler(SubscribeDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (recyclerView == null) {
            Intrinsics.checkNotNullParameter(null, "recyclerView");
            throw null;
        }
        
        // 滚动到头的处理
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING && SubscribeDetailActivity.getScrollOffset(activity) < 0 && SubscribeDetailActivity.getCurrentPosition(activity) <= 0) {
            // Reached when a drag starts while the last stored delta was negative and the position
            // is 0 or less. The return keeps this case from also triggering load more.
            SubscribeDetailActivity.showToastFromActivity(activity, "已经到顶啦！");
            return;
        }
        
        // 滚动到底部的处理
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING && SubscribeDetailActivity.getCurrentPosition(activity) >= SubscribeDetailActivity.getSubscribeList(activity).size() - 1) {
            // Fires whenever a drag starts on the last card or beyond: with 5 cards, position 4
            // qualifies. With an empty list the bound is -1, so position 0 already qualifies.
            SubscribeDetailActivity.loadMoreFromActivity(activity);
        }
    }
    
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (recyclerView == null) {
            Intrinsics.checkNotNullParameter(null, "recyclerView");
            throw null;
        }
        
        // Only dx is stored and dy is ignored, so the top check reads the horizontal direction of
        // the latest scroll step.
        SubscribeDetailActivity.setScrollOffset(activity, dx);
    }
}
