/*
 * Supplies Glide's request manager retriever with AppRequestManager instances.
 * GeneratedAppGlideModuleImpl returns this factory from getRequestManagerFactory, so managers
 * Glide builds through it are this subclass.
 */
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
public final class AppRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {
    /**
     * All four arguments go to the AppRequestManager constructor unchanged.
     */
    @Override
    public RequestManager build(
            Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        // Each call builds a new AppRequestManager; nothing is cached.
        return new AppRequestManager(glide, lifecycle, treeNode, context);
    }
}
