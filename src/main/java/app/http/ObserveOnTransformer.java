package app.http;

import c.a.n;

import kotlin.jvm.internal.Intrinsics;

public final class ObserveOnTransformer<Upstream, Downstream> implements c.a.g_2 {

    public static final ObserveOnTransformer INSTANCE = new ObserveOnTransformer();

    @Override
    public g.a.a_2 a(c.a.c_2 upstream) {
        if (upstream == null) {
            Intrinsics.checkNotNullParameter(null, "upstream");
            throw null;
        }
        c.a.c_2 flowable = upstream.b(c.a.g.b_2.a());
        n scheduler = c.a.a.b.b_2.a;
        // A missing scheduler throws here instead of further down.
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        c.a.c.f_2 schedulerHook = c.a.a.a.a_2.b;
        // If a scheduler hook is set, the scheduler goes through it; otherwise the scheduler is
        // used as it is.
        return flowable.a(schedulerHook != null ? (n) c.a.a.a.a_2.a(schedulerHook, scheduler) : scheduler);
    }

}
