/*
 * Handles the load-more gesture by asking SubscribeFragment for the next page with type 1, so that
 * page is appended after the rows already shown.
 */
package app.home.found;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import org.jetbrains.annotations.NotNull;

public final class LoadMoreListener implements OnLoadMoreListener {
    public final SubscribeFragment fragment;

    public LoadMoreListener(SubscribeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore(@NotNull RefreshLayout it) {
        String lastDay = SubscribeFragment.getLastDay(this.fragment);
        // lastDay stays null until a non-empty page has been shown, and until then no request is
        // sent.
        if (lastDay != null) {
            SubscribeFragment.loadPageFrom(this.fragment, lastDay, 1);
        }
    }
}
