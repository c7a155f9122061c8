package app.home.found;

/**
 * Pull-to-refresh callback for one child page; each refresh re-requests that page's block list.
 */
public final class FoundChildRefreshListener implements b.j.a.a.e.d_2 {
    public final FoundChildFragment fragment;

    @Override
    public final void a(b.j.a.a.a.i it) {
        // A null argument ends in throw, so reload never runs without one.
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
