package app.http;

import app.collections.f_2;

public final class ResponseTransformer <Upstream , Downstream > implements c.a.g_2 {
    public static final ResponseTransformer INSTANCE = new ResponseTransformer();

    @Override
    public g.a.a_2 a(c.a.c_2 upstream) {
        if (upstream == null) {
            f_2.a("upstream");
            throw null;
        }
        // Routes every upstream item through the shared ResponseMapper.
        return upstream.a(ResponseMapper.INSTANCE);
    }

}
