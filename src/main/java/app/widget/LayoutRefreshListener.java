/*
 * Keeps the MyRefreshLayout given at construction. The class has no behavior of its own.
 */
package app.widget;

import com.veldevel.xiaozhi.widget.MyRefreshLayout;

public final class LayoutRefreshListener {
    public final MyRefreshLayout refreshLayout;

    public LayoutRefreshListener(MyRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }
}
