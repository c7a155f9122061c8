package app.home.found;

import org.jetbrains.annotations.NotNull;

public final class LoadMoreListener implements b.j.a.a.e.b_2 {
    public final SubscribeFragment fragment;

    public LoadMoreListener(SubscribeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void b(@NotNull b.j.a.a.a.i it) {
        // Load-more sends nothing until a non-empty page has set lastDay.
        String lastDay = SubscribeFragment.getLastDay(this.fragment);
        if (lastDay != null) {
            SubscribeFragment.loadPageFrom(this.fragment, lastDay, 1);
        }
    }
}
