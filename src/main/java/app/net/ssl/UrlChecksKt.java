package app.net.ssl;

import com.xiaomi.push.cw;

import java.io.IOException;
import java.io.InputStream;

/**
 * A null result makes createSslConfig fall back to DefaultTrustManager, the system trust store
 * alone.
 */
public final class UrlChecksKt {
   // No certificate streams are provided for any of the environment prefixes
   public static final InputStream[] validateUrl(final String url) throws IOException {
      return !cw.a(url, "https://dev01", false, 2) && !cw.a(url, "https://qa01", false, 2) && !cw.a(url, "https://qa02", false, 2) && !cw.a(url, "https://uat01", false, 2) ? null : null;
   }
}
