/*
 * Builds a TLS SSLContext for client-certificate authentication. It loads a PKCS12 KeyStore from a
 * stream and turns it into X509 key managers using the same password. It leaves trust managers and
 * the random source to the platform defaults by passing null for them. GiftCardClient keeps one
 * shared factory in the static instance field.
 */
package app.giftcard;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class SslContextFactory {

    public static SslContextFactory instance = null;

    /**
     * Creates and returns a TLS {@link SSLContext} whose key managers use the
     * client certificate from the given PKCS12 KeyStore stream.
     */
    public SSLContext createSslContext(String keyStorePassword, InputStream keyStoreInputStream)
            throws Exception {
        KeyStore keyStore = null;
        try {
            keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(keyStoreInputStream, keyStorePassword.toCharArray());
        } finally {
            // The stream is closed even when loading fails, so the caller cannot reuse it
            // afterwards.
            if (keyStoreInputStream != null) {
                try {
                    keyStoreInputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance("X509");
        keyManagerFactory.init(keyStore, keyStorePassword.toCharArray());
        KeyManager[] keyManagers = keyManagerFactory.getKeyManagers();
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(keyManagers, null, null);
        return sslContext;
    }
}
