package app.net.request;

import android.content.Context;

import app.geofence.monitor.GeofencePerformanceMetrics;
import app.util.None;
import app.util.Option;
import app.util.Present;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Sends requests with HttpURLConnection, naming the plugin version and vendor in the User-Agent,
 * and ends the request's performance metric when the response (or failure) is known.
 */
public final class HttpRequestExecutor implements RequestExecutor {
    public static final int TIMEOUT_MILLIS = 30000;

    public final Context context;
    public final String version;
    public final String vendor;
    public final GeofencePerformanceMetrics metrics;

    public HttpRequestExecutor(Context context, String version, String vendor, GeofencePerformanceMetrics metrics) {
        this.context = context;
        this.version = version;
        this.vendor = vendor;
        this.metrics = metrics;
    }

    @Override
    public HttpResponse2 execute(HttpRequest request) throws IOException {
        Option<HttpResponse2> result = None.NONE;
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestMethod(request.method);
            connection.setRequestProperty("User-Agent", vendor + "/" + version + " (" + context.getPackageName() + ")");
            for (Map.Entry<String, String> header : request.headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (request.body != null) {
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(request.body);
                } finally {
                    out.close();
                }
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            HttpResponse2 response = new HttpResponse2(status, in == null ? new byte[0] : readAll(in));
            result = new Present<>(response);
            return response;
        } finally {
            connection.disconnect();
            metrics.stopHttpMetric(request, result);
        }
    }

    public static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
