/*
 * Caches HTTP service instances in two static maps keyed by service interface. services holds
 * objects built by HttpServiceFactory.createService, and altServices holds those built by
 * createServiceWithAdapter. getService and getAltService read the base URL from SharePrefs on each
 * call but return any cached instance first, so that instance keeps its original host until
 * clearCaches empties both maps. create and HttpManager.getAltService both use the alt cache.
 */
package app.manager;

import android.text.TextUtils;

import app.http.HttpServiceFactory;
import app.prefs.SharePrefs;

import java.util.HashMap;

/**
 * Provides lazily created HTTP service instances for the application.
 */
public final class ServiceProvider {
    public static final ServiceProvider INSTANCE = new ServiceProvider();

    public static String httpHost = "http://203.0.113.10/host/app/";

    public final static HashMap<Class<?>, Object> altServices = new HashMap<>();
    public final static HashMap<Class<?>, Object> services = new HashMap<>();

    /** The same services under the name some callers use. */
    public static final class HttpManager {
        public static <T> T getAltService(Class<T> clazz) {
            return ServiceProvider.getAltService(clazz);
        }
    }

    /** SharePrefs.serverUrl when it is set, else the built-in address. */
    public static String getBaseUrl() {
        String url = SharePrefs.INSTANCE.getServerUrl();
        // TextUtils.isEmpty is true for both null and "", so either stored value selects the
        // built-in address.
        return TextUtils.isEmpty(url) ? "https://api.example/app/" : url;
    }

    public static <T> T create(Class<T> clazz) {
        return getAltService(clazz);
    }

    public static <T> T getService(Class<T> clazz) {
        return createCachedService(clazz, getBaseUrl(), true);
    }

    public static <T> T getAltService(Class<T> clazz) {
        return getServiceForUrl(clazz, getBaseUrl());
    }

    public final String getHTTP_HOST() {
        return httpHost;
    }

    public static <T> T createCachedService(Class<T> clazz,
                                      String host,
                                      boolean needCache) {
        Object item = services.get(clazz);
        // needCache false always builds a new instance and replaces the cached one. With true, the
        // factory is called only on the first request for a class.
        if (!needCache || item == null) {
            item = HttpServiceFactory.INSTANCE.createService(clazz, host);
            if (item == null) {
                // A null from the factory raises NullPointerException and nothing is cached.
                throw null;
            }
            services.put(clazz, item);
        }
        // The cast is unchecked and returns whatever the factory produced for this class.
        return (T) item;
    }

    public static <T> T createAltService(Class<T> clazz,
                                   String host,
                                   boolean needCache) {
        Object item = altServices.get(clazz);
        if (!needCache || item == null) {
            item = HttpServiceFactory.INSTANCE.createServiceWithAdapter(clazz, host);
            if (item == null) {
                throw null;
            }
            altServices.put(clazz, item);
        }
        return (T) item;
    }

    public static <T> T getServiceForUrl(Class<T> clazz,
                                   String host) {
        return createAltService(clazz, host, true);
    }

    /** Clears all cached services. */
    public static void clearCaches() {
        altServices.clear();
        services.clear();
    }
}
