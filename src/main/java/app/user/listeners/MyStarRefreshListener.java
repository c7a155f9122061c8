/*
 * Pull-to-refresh handler for MyStarActivity that hands the whole reload to the activity's static
 * reload method. The RefreshLayout argument is not used.
 */
package app.user.listeners;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.veldevel.xiaozhi.module.user.MyStarActivity;

public final class MyStarRefreshListener implements OnRefreshListener {
    public final MyStarActivity activity;

    public MyStarRefreshListener(MyStarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh(RefreshLayout it) {
        MyStarActivity.reload(this.activity);
    }
}
