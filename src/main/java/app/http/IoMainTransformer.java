package app.http;

import kotlin.jvm.internal.Intrinsics;

public final class IoMainTransformer <Upstream , Downstream > implements c.a.g_2 {
    public static final IoMainTransformer INSTANCE = new IoMainTransformer();

    @Override
    public g.a.a_2 a(c.a.c_2 upstream) {
        if (upstream == null) {
            Intrinsics.checkNotNullParameter(null, "upstream");
            throw null;
        }
        // Both calls take the same c.a.g.b_2.a() value.
        return upstream.b(c.a.g.b_2.a()).a(c.a.g.b_2.a());
    }

}
