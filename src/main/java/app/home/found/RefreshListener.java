/*
 * Handles pull-to-refresh by reloading SubscribeFragment from timestamp "-1" with type 0, so the
 * result replaces the list, the same call onResume makes.
 */
package app.home.found;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.jetbrains.annotations.NotNull;

public final class RefreshListener implements OnRefreshListener {
    public final SubscribeFragment fragment;

    public RefreshListener(SubscribeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(@NotNull RefreshLayout it) {
        SubscribeFragment.reloadFirstPage(this.fragment);
    }
}
