/*
 * Load-more handler for MySubscribeListActivity. It takes the create time of the last loaded item
 * from the activity and, when one exists, fetches more subscriptions with that time as the cursor
 * and page flag 1. A null time skips the fetch.
 */
package app.user.listeners;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.veldevel.xiaozhi.module.user.MySubscribeListActivity;

public final class MySubscribeLoadMoreListener implements OnLoadMoreListener {
    public final MySubscribeListActivity activity;

    public MySubscribeLoadMoreListener(MySubscribeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore(RefreshLayout it) {
        String lastTime = MySubscribeListActivity.getLastCreateTime(this.activity);
        if (lastTime != null) {
            MySubscribeListActivity.fetchSubscribes(this.activity, lastTime, 1);
        }
    }
}
