package app.holder;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

public class OkHttpStack extends d.a.b.a.g_2 {

    public final d.k.a.y client;
    /**
     * Applied in minutes by the constructor, so 2 means 120 seconds. Changing these fields
     * afterwards has no effect on the client.
     */
    public int connectTimeout = 2;
    public int readTimeout = 2;
    public int writeTimeout = 2;


    public OkHttpStack(d.k.a.y client) {
        if (client == null) throw new NullPointerException("Client must not be null.");

        this.client = client;
        this.client.a(connectTimeout, TimeUnit.MINUTES);
        this.client.b(readTimeout,TimeUnit.MINUTES);
        this.client.c(writeTimeout, TimeUnit.MINUTES);
    }

    @Override
    public HttpURLConnection a(URL url) throws IOException {
        // Each URL gets a new connection object built on the shared client.
        d.k.a.A connection = new d.k.a.A(client);
        return connection.a(url,connection.a.f);
    }
}
