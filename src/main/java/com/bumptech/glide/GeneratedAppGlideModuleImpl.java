/*
 * Options, component registration and the manifest-parsing switch go to one OkHttpGlideModule
 * created in the constructor. The excluded-module set and the request manager factory are answered
 * here instead.
 */
package com.bumptech.glide;

import android.content.Context;

import app.render.factory.AppRequestManagerFactory;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.veldevel.xiaozhi.image.OkHttpGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * The class Glide looks up by name: applies the app's OkHttpGlideModule and hands Glide the
 * app's RequestManager factory (app.glide's copy of the generated API).
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final OkHttpGlideModule appGlideModule;

    /**
     * The context argument is not used, because the module is built without one.
     */
    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new OkHttpGlideModule();
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    /**
     * OkHttpGlideModule alone decides whether Glide also parses modules declared in the manifest.
     */
    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    /**
     * An empty set means no module is excluded from registration.
     */
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return new AppRequestManagerFactory();
    }
}
