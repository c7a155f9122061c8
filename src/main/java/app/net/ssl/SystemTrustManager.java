/*
 * X509 trust manager that judges server chains by the platform's default trust store. It builds a
 * fresh default TrustManagerFactory on every check and delegates to the first X509 manager it
 * offers.
 */
package app.net.ssl;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class SystemTrustManager implements X509TrustManager {
   public void checkClientTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
   }

   public void checkServerTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
      // Validates the server against the system trust store
      try {
         TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
         // Passing a null KeyStore makes the factory use the system default trust store.
         trustManagerFactory.init((KeyStore) null);
         for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
            if (trustManager instanceof X509TrustManager) {
               ((X509TrustManager) trustManager).checkServerTrusted(chain, authType);
               // Only the first X509 manager is consulted; its exception, if any, propagates to
               // the caller.
               return;
            }
         }
      } catch (NoSuchAlgorithmException | KeyStoreException e) {
         throw new CertificateException(e);
      }
      // Reached only when the factory yields no X509 manager.
      throw new CertificateException("No system X509TrustManager");
   }

   public X509Certificate[] getAcceptedIssuers() {
      return new X509Certificate[0];
   }
}
