/*
 * Builds TLS settings: SslContextFactory turns optional X.509 certificate streams and an optional
 * BKS key store into an SslConfig pairing a socket factory with its trust manager. With
 * certificates, ChainedTrustManager checks the system store first and the bundled certificates
 * second; without them, DefaultTrustManager uses the system store alone. Loading the class also
 * installs a SystemTrustManager-based default socket factory for HttpsURLConnection.
 */
package app.net.ssl;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class SslManager {
   /**
    * Shared factory used by the nested trust managers through findX509TrustManager; this
    * initialiser runs before the static block below, so the factory exists when that block uses
    * it.
    */
   public static final SslManager.SslContextFactory factory = new SslManager.SslContextFactory();

   static {
      // Runs once per class load and affects every HttpsURLConnection created afterwards that is
      // not given its own factory.
      factory.installSystemTrust();
   }

   /**
    * Chosen when bundled certificates load; the fallback manager comes from them.
    */
   private static final class ChainedTrustManager implements X509TrustManager {
      public final X509TrustManager systemTrustManager;
      public final X509TrustManager fallbackTrustManager;

      public void checkClientTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
      }

      // Checks the server against the system trust store first, then against the bundled certificates
      public void checkServerTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
         // A chain the system store rejects gets a second chance against the bundled certificates;
         // if that check also fails, its CertificateException reaches the caller.
         try {
            this.systemTrustManager.checkServerTrusted(chain, authType);
         } catch (CertificateException e) {
            this.fallbackTrustManager.checkServerTrusted(chain, authType);
         }

      }

      public X509Certificate[] getAcceptedIssuers() {
         return new X509Certificate[0];
      }

      public ChainedTrustManager(final X509TrustManager fallbackTrustManager) throws NoSuchAlgorithmException, KeyStoreException {
         this.fallbackTrustManager = fallbackTrustManager;
         TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
         // A null KeyStore initialises the factory from the platform default trust store.
         trustManagerFactory.init((KeyStore)null);
         this.systemTrustManager = SslManager.factory.findX509TrustManager(trustManagerFactory.getTrustManagers());
      }
   }

   /**
    * Chosen when no bundled trust managers are available; it uses the system store only.
    */
   private static final class DefaultTrustManager implements X509TrustManager {
      private final X509TrustManager systemTrustManager;

      public DefaultTrustManager() throws NoSuchAlgorithmException, KeyStoreException {
         TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
         trustManagerFactory.init((KeyStore)null);
         this.systemTrustManager = SslManager.factory.findX509TrustManager(trustManagerFactory.getTrustManagers());
      }

      public void checkClientTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
      }

      // Validates the server against the system trust store
      public void checkServerTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
         // A missing system manager is reported as a certificate failure, so the handshake is
         // rejected instead of hitting a null.
         if (this.systemTrustManager == null) {
            throw new CertificateException("No system X509TrustManager");
         }
         this.systemTrustManager.checkServerTrusted(chain, authType);
      }

      public X509Certificate[] getAcceptedIssuers() {
         return new X509Certificate[0];
      }
   }

   /**
    * Holds the socket factory and the same trust manager instance its SSLContext was initialised
    * with, so callers can hand both on together.
    */
   public static final class SslConfig {
      public SSLSocketFactory socketFactory;
      public X509TrustManager trustManager;

      public final SSLSocketFactory getSSLSocketFactory() {
         return this.socketFactory;
      }

      public final void setSSLSocketFactory(SSLSocketFactory socketFactory) {
         this.socketFactory = socketFactory;
      }

      public final X509TrustManager getTrustManager() {
         return this.trustManager;
      }

      public final void setTrustManager(X509TrustManager trustManager) {
         this.trustManager = trustManager;
      }
   }

   public static final class SslContextFactory {

      /**
       * Builds bundled trust managers if any, key managers if any, then initialises one TLS
       * context with a single chosen trust manager. Example: two certificate streams and no BKS
       * give a ChainedTrustManager and null key managers; no streams give DefaultTrustManager.
       */
      public final SslManager.SslConfig createSslConfig(final InputStream[] cerIns, final InputStream bksIns, final String password) {
         SslConfig result = new SslConfig();

         try {
        	 TrustManager[] trustManagers = null;
        	 if(cerIns != null) {
        		 // createTrustManagers closes every stream it reads, so the caller's streams are
        		 // spent afterwards; it returns null on any load failure, which leads to the
        		 // DefaultTrustManager branch below.
        		 trustManagers = SslManager.factory.createTrustManagers(Arrays.copyOf(cerIns, cerIns.length));
        	 }
        	 // Null unless both a BKS stream and a password are given; SSLContext.init then falls
        	 // back to the installed providers' default key managers.
        	 KeyManager[] keyManagers = this.createKeyManagers(bksIns, password);
             SSLContext sslContext = SSLContext.getInstance("TLS");
             X509TrustManager trustManager;
             if (trustManagers != null){
                 trustManager = new ChainedTrustManager(this.findX509TrustManager(trustManagers));
             }else {
                 trustManager = new DefaultTrustManager();
             }
             sslContext.init(keyManagers, new TrustManager[]{trustManager}, null);
             result.setSSLSocketFactory(sslContext.getSocketFactory());
             result.setTrustManager(trustManager);
         } catch (NoSuchAlgorithmException e) {
            // Missing algorithms or key store types surface as AssertionError rather than a
            // checked exception.
            throw new AssertionError(e);
         } catch (KeyManagementException e) {
            throw new AssertionError(e);
         } catch (KeyStoreException e) {
            throw new AssertionError(e);
         }

         return result;
      }

      /**
       * Loads each stream as one X.509 certificate into an empty in-memory key store of the
       * default type, then builds trust managers from it. Returns null for a null or empty
       * argument and after any failure, once the stack trace is printed.
       */
      public final TrustManager[] createTrustManagers(final InputStream... cerIns) {
         if (cerIns != null) {
            if (cerIns.length > 0) {
               try {
                  CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                  KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                  keyStore.load(null);
                  int count = 0;
                  int length = cerIns.length;
                  int index = 0;
                  
                  while (index < length) {
                     InputStream it = cerIns[index];
                     // Aliases are positions, "0", "1" and so on, so entries never overwrite each
                     // other.
                     keyStore.setCertificateEntry(Integer.toString(count++), certificateFactory.generateCertificate(it));

                     // Each stream is closed right after its certificate is parsed, and close
                     // failures are ignored.
                     if (it != null) {
                        try {
                           it.close();
                        } catch (IOException e) {
                        }
                     }
                     index++;
                  }
                  TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                  trustManagerFactory.init(keyStore);
                  return trustManagerFactory.getTrustManagers();
               } catch (NoSuchAlgorithmException e) {
                  e.printStackTrace();
               } catch (CertificateException e) {
                  e.printStackTrace();
               } catch (KeyStoreException e) {
                  e.printStackTrace();
               } catch (Exception e) {
                  e.printStackTrace();
               }

               return null;
            }
         }

         return null;
      }

      /**
       * Builds client key managers from a BKS key store, using the one password both to open the
       * store and to unlock its keys. Returns null when the stream or password is missing or when
       * loading fails.
       */
      public final KeyManager[] createKeyManagers(final InputStream bksIin, final String password) {
         if (bksIin != null && password != null) {
            try {
               KeyStore keyStore = KeyStore.getInstance("BKS");
               char[] storePassword = password.toCharArray();
               keyStore.load(bksIin, storePassword);
               KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
               char[] keyPassword = password.toCharArray();
               keyManagerFactory.init(keyStore, keyPassword);
               return keyManagerFactory.getKeyManagers();
            } catch (KeyStoreException e) {
               e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
               e.printStackTrace();
            } catch (UnrecoverableKeyException e) {
               e.printStackTrace();
            } catch (CertificateException e) {
               e.printStackTrace();
            } catch (IOException e) {
               e.printStackTrace();
            } catch (Exception e) {
               e.printStackTrace();
            }

            return null;
         } else {
            return null;
         }
      }

      /**
       * Returns the first X509TrustManager in the array, or null if there is none; the array must
       * not be null.
       */
      public final X509TrustManager findX509TrustManager(final TrustManager[] tm) {
    	  for(TrustManager t : tm) {
    		  if(t instanceof X509TrustManager) return (X509TrustManager) t;
    	  }
    	  return null;
      }

      /**
       * Replaces the process-wide default socket factory for HttpsURLConnection with one whose
       * trust decisions come from SystemTrustManager; on failure the trace is printed and the
       * earlier default remains.
       */
      public final void installSystemTrust() {
         SystemTrustManager trustManager = new SystemTrustManager();
         TrustManager[] trustManagers = new TrustManager[]{trustManager};

         try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, trustManagers, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
         } catch (Exception e) {
            e.printStackTrace();
         }

      }

   public SslContextFactory() {
   }
}
}
