package app.home.found;

import org.jetbrains.annotations.NotNull;

public final class RefreshListener implements b.j.a.a.e.d_2 {
    public final SubscribeFragment fragment;

    public RefreshListener(SubscribeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(@NotNull b.j.a.a.a.i it) {
        // Refresh always starts over from the first page and replaces the list.
        SubscribeFragment.reloadFirstPage(this.fragment);
    }
}
