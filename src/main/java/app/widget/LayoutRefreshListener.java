package app.widget;

import com.veldevel.xiaozhi.widget.MyRefreshLayout;

/**
 * Declares no methods. It only keeps the MyRefreshLayout passed in.
 */
public final class LayoutRefreshListener implements b.j.a.a.a.b_2 {
    public final MyRefreshLayout refreshLayout;

    public LayoutRefreshListener(MyRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }
}
