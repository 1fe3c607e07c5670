/*
 * Volley HTTP stack that opens each connection through OkHttp's URL factory. It uses a copy of the
 * given client with fixed timeouts.
 */
package app.holder;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

public class OkHttpStack extends com.android.volley.toolbox.HurlStack {

    public final okhttp3.OkHttpClient client;
    /**
     * Timeout values are in minutes. Field initializers run before the constructor body, so the
     * client gets 2 minutes for each; later changes to these fields do not reach it.
     */
    public int connectTimeout = 2;
    public int readTimeout = 2;
    public int writeTimeout = 2;


    public OkHttpStack(okhttp3.OkHttpClient client) {
        if (client == null) throw new NullPointerException("Client must not be null.");

        this.client = client.newBuilder().connectTimeout(connectTimeout, TimeUnit.MINUTES)
                .readTimeout(readTimeout,TimeUnit.MINUTES)
                .writeTimeout(writeTimeout, TimeUnit.MINUTES).build();
    }

    @Override
    public HttpURLConnection createConnection(URL url) throws IOException {
        okhttp3.OkUrlFactory connection = new okhttp3.OkUrlFactory(client);
        return connection.open(url);
    }
}
