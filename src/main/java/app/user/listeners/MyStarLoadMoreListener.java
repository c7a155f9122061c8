/*
 * Load-more handler for MyStarActivity. It asks the activity for the create time of its last
 * loaded item and fetches more stars with that time as the cursor and page flag 1. When no time is
 * available, nothing is fetched.
 */
package app.user.listeners;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.veldevel.xiaozhi.module.user.MyStarActivity;

public final class MyStarLoadMoreListener implements OnLoadMoreListener {
    public final MyStarActivity activity;

    public MyStarLoadMoreListener(MyStarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore(RefreshLayout it) {
        String lastTime = MyStarActivity.getLastCreateTime(this.activity);
        if (lastTime != null) {
            MyStarActivity.fetchStars(this.activity, lastTime, 1);
        }
    }
}
