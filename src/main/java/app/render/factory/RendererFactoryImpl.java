package app.render.factory;

import android.content.Context;

import app.glide.AppRequestManager;
import app.render.factory.c_2;
import app.render.factory.k;
import b.e.a.e.i;
import b.e.a.e.n;
import b.e.a.e.o;

/**
 * 创建 AppRequestManager 的工厂类
 */
public final class RendererFactoryImpl implements n.a_2 {
    @Override
    public k a(
            c_2 glide, i config, o lifecycle, Context context) {
        // Each call builds a new AppRequestManager; nothing is cached.
        return new AppRequestManager(glide, config, lifecycle, context);
    }
}
