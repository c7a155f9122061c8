package app.http;

import kotlin.jvm.internal.Intrinsics;

public final class ResponseTransformer <Upstream , Downstream > implements c.a.g_2 {
    public static final ResponseTransformer INSTANCE = new ResponseTransformer();

    @Override
    public g.a.a_2 a(c.a.c_2 upstream) {
        if (upstream == null) {
            Intrinsics.checkNotNullParameter(null, "upstream");
            throw null;
        }
        // Routes every upstream item through the shared ResponseMapper.
        return upstream.a(ResponseMapper.INSTANCE);
    }

}
