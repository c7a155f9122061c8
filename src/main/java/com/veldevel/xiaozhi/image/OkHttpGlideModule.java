/*
 * Glide app module that keeps Glide's default options and routes GlideUrl-to-InputStream loads
 * through the OkHttp client from OkHttpClientFactory.
 */
package com.veldevel.xiaozhi.image;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import app.glide.OkHttpClientFactory;

import java.io.InputStream;

public class OkHttpGlideModule extends AppGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    // Loads Glide's URL requests through the app's OkHttp client.
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // replace drops Glide's default loaders for this pair instead of adding another, so every
        // URL load uses this client.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(OkHttpClientFactory.getOkHttpClient()));
    }
}
