/*
 * Passes pull-to-refresh gestures from the refresh layout to its FoundChildFragment, which then
 * requests its homepage blocks again.
 */
package app.home.found;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class FoundChildRefreshListener implements OnRefreshListener {
    public final FoundChildFragment fragment;

    @Override
    public final void onRefresh(RefreshLayout it) {
        // A null layout argument throws before the reload is reached.
        if (it == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "it");
            throw null;
        }
        FoundChildFragment.reload(fragment);
    }

    public FoundChildRefreshListener(FoundChildFragment fragment) {
        this.fragment = fragment;
    }
}
