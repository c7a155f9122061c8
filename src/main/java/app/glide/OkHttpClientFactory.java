package app.glide;

import okhttp3.OkHttpClient;

public class OkHttpClientFactory {
    // Builds a client that uses the platform's default certificate and host name checks
    public static OkHttpClient getOkHttpClient() {
        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            return builder.build();
        } catch (Exception e) {
            // Any exception from building is rethrown unchecked, so callers need no catch.
            throw new RuntimeException(e);
        }
    }
}
