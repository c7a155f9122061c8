/*
 * Pull-to-refresh handler for MySubscribeListActivity that hands the whole reload to the
 * activity's static reload method, ignoring the RefreshLayout argument it receives.
 */
package app.user.listeners;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.veldevel.xiaozhi.module.user.MySubscribeListActivity;

public final class MySubscribeRefreshListener implements OnRefreshListener {
    public final MySubscribeListActivity activity;

    public MySubscribeRefreshListener(MySubscribeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh(RefreshLayout it) {
        MySubscribeListActivity.reload(this.activity);
    }
}
