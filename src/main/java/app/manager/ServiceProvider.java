package app.manager;

import app.http.HttpServiceFactory;

import java.util.HashMap;

/**
 * Provides lazily created HTTP service instances for the application.
 */
public final class ServiceProvider {
    public static final ServiceProvider INSTANCE = new ServiceProvider();

    public static String httpHost = "http://203.0.113.10/host/app/";

    public final static HashMap<Class<?>, Object> altServices = new HashMap<>();
    public final static HashMap<Class<?>, Object> services = new HashMap<>();

    public final <T> T getService(Class<T> clazz) {
        return createCachedService(clazz, "https://api.example/app/", true);
    }

    public final <T> T getAltService(Class<T> clazz) {
        return getServiceForUrl(clazz, "https://api.example/app/");
    }

    public final String getHTTP_HOST() {
        return httpHost;
    }

    public final <T> T createCachedService(Class<T> clazz,
                                      String host,
                                      boolean needCache) {
        Object item = services.get(clazz);
        if (!needCache || item == null) {
            item = HttpServiceFactory.INSTANCE.createService(clazz, host);
            if (item == null) {
                throw null;
            }
            services.put(clazz, item);
        }
        return (T) item;
    }

    public final <T> T createAltService(Class<T> clazz,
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

    public final <T> T getServiceForUrl(Class<T> clazz,
                                   String host) {
        return createAltService(clazz, host, true);
    }

    /** Clears all cached services. */
    public final void clearCaches() {
        altServices.clear();
        services.clear();
    }
}
