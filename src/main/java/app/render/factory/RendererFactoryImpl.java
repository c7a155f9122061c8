package app.render.factory;

import android.content.Context;

import app.glide.AppRequestManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * 创建 AppRequestManager 的工厂类
 */
public final class RendererFactoryImpl implements RequestManagerRetriever.RequestManagerFactory {
    @Override
    public RequestManager build(
            Glide glide, Lifecycle config, RequestManagerTreeNode lifecycle, Context context) {
        // Each call builds a new AppRequestManager; nothing is cached.
        return new AppRequestManager(glide, config, lifecycle, context);
    }
}
