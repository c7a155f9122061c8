/*
 * Builds Retrofit service proxies on a shared OkHttp setup. Each createService or
 * createServiceWithAdapter call makes a new Retrofit with Gson conversion, an RxJava2 call adapter
 * and a new client from createOkHttpClient. That client gets two-minute timeouts, a body-level
 * logging interceptor followed by AuthInterceptor, and an SSL config built after a certificate
 * lookup for the base URL. It also gets a 100 MB response cache that is created on first use and
 * reused afterwards. ApplicationContextHolder.mContext must be set before the first client is
 * built.
 */
package app.http;

import android.content.Context;

import app.base.ApplicationContextHolder;
import app.http.interceptor.AuthInterceptor;
import app.http.interceptor.HttpLogger;
import app.net.gson.GsonConverterFactory;
import app.net.ssl.SslManager;
import app.net.ssl.UrlChecksKt;

import com.google.gson.Gson;
import com.veldevel.xiaozhi.http.interceptor.JHttpLoggingInterceptor;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class HttpServiceFactory {
    public static final HttpServiceFactory INSTANCE = new HttpServiceFactory();
    /**
     * 1000 * 120 = 120000 ms, which is two minutes.
     */
    public static final int CONNECT_TIME_OUT = 1000 * 120;
    public static final int READ_TIME_OUT = 1000 * 120;
    /** One cache for every client: OkHttp allows only one Cache per directory. */
    private Cache cache;

    public final int getCONNECT_TIME_OUT() {
        return CONNECT_TIME_OUT;
    }

    public final int getREAD_TIME_OUT() {
        return READ_TIME_OUT;
    }

    public final <T> T createServiceWithAdapter(Class<T> clazz, String baseUrl) {
        if (clazz == null) {
            Intrinsics.checkNotNullParameter(null, "clazz");
            throw null;
        }

        // Retrofit.Builder.baseUrl rejects a null URL and one whose path does not end in "/", so a
        // bad base URL fails here before any client is built.
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(baseUrl);

        Gson gson = new Gson();
        // Uses Retrofit's own Gson converter; this is the only difference from createService,
        // which uses the app.net.gson factory.
        retrofit2.converter.gson.GsonConverterFactory gsonFactory = retrofit2.converter.gson.GsonConverterFactory.create(gson);
        retrofitBuilder.addConverterFactory(gsonFactory);

        RxJava2CallAdapterFactory rxJavaFactory = RxJava2CallAdapterFactory.create();
        retrofitBuilder.addCallAdapterFactory(rxJavaFactory);

        OkHttpClient client = createOkHttpClient(baseUrl);
        retrofitBuilder.client(client);

        return retrofitBuilder.build().create(clazz);

    }

    public final <T> T createService(Class<T> clazz, String baseUrl) {
        if (clazz == null) {
            Intrinsics.checkNotNullParameter(null, "clazz");
            throw null;
        }

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(baseUrl);

        Gson gson = new Gson();
        // The app.net.gson converter, built around a fresh Gson instance per service.
        GsonConverterFactory gsonFactory = new GsonConverterFactory(gson);
        retrofitBuilder.addConverterFactory(gsonFactory);

        RxJava2CallAdapterFactory rxJavaFactory = RxJava2CallAdapterFactory.create();
        retrofitBuilder.addCallAdapterFactory(rxJavaFactory);

        OkHttpClient client = createOkHttpClient(baseUrl);
        retrofitBuilder.client(client);

        return retrofitBuilder.build().create(clazz);

    }

    public final OkHttpClient createOkHttpClient(String baseUrl) {
        JHttpLoggingInterceptor logInterceptor = new JHttpLoggingInterceptor(new HttpLogger());
        logInterceptor.setLevel(JHttpLoggingInterceptor.Level.BODY);
        // Throws UninitializedPropertyAccessException when the holder's context has not been set
        // yet.
        Context context = ApplicationContextHolder.mContext;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mContext");
            throw null;
        }
        File cacheFile = new File(context.getCacheDir(), "cache");

        // 100 * 1024 * 1024 = 104857600 bytes.
        int cacheSize = 100 * 1024 * 1024;
        // The first call fixes the cache directory and size; later calls reuse that Cache even
        // though they compute cacheFile again.
        if (cache == null) {
            cache = new Cache(cacheFile, cacheSize);
        }


        SslManager.SslConfig sslConfig;
        try
        {
            SslManager.SslContextFactory factory = SslManager.factory;
            // Its return value is discarded; it matters here only when it throws IOException,
            // which sends control to the catch block.
            UrlChecksKt.certificatesFor(String.valueOf(baseUrl));
            // All three arguments are null.
            sslConfig = factory.createSslConfig(null, null, null);
        }catch(IOException e)
        {
            e.printStackTrace();
            // An IOException from certificatesFor or from creating the config leaves sslConfig
            // null.
            sslConfig = null;
        }



        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();

        // The read timeout also uses CONNECT_TIME_OUT; both constants are 120000 ms, so the values
        // match.
        long timeout = CONNECT_TIME_OUT;
        okHttpClient.readTimeout(timeout, TimeUnit.MILLISECONDS)
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .sslSocketFactory(sslConfig != null ? sslConfig.getSSLSocketFactory() : null,
                        sslConfig != null ? sslConfig.getTrustManager() : null)
                .cache(cache);


        // The logger is added first, so it is outermost: it sees each request before
        // AuthInterceptor does and each response after it.
        okHttpClient.addInterceptor(logInterceptor);


        okHttpClient.addInterceptor(new AuthInterceptor());


        OkHttpClient client = okHttpClient.build();
        Intrinsics.checkExpressionValueIsNotNull(client,
                "okHttpClient.build()");
        return client;
    }
}
