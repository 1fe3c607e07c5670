/*
 * Holds the PKCS12 password and stream that GiftCardClient hands to SslContextFactory.
 */
package app.giftcard;

import java.io.InputStream;

public class KeyStoreConfig {
    public String password = null;
    public InputStream certificateStream = null;
}
