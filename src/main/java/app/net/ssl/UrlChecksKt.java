package app.net.ssl;

import kotlin.text.StringsKt;

import java.io.IOException;
import java.io.InputStream;

/**
 * A null result makes createSslConfig fall back to DefaultTrustManager, the system trust store
 * alone.
 */
public final class UrlChecksKt {
   // No certificate streams are provided for any of the environment prefixes
   public static final InputStream[] certificatesFor(final String url) throws IOException {
      return !StringsKt.startsWith(url, "https://dev01", false) && !StringsKt.startsWith(url, "https://qa01", false) && !StringsKt.startsWith(url, "https://qa02", false) && !StringsKt.startsWith(url, "https://uat01", false) ? null : null;
   }
}
