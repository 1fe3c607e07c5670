package app.net.request;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One HTTP request of the plugin: method, URL, headers and an optional body.
 */
public final class HttpRequest {
    public final String method;
    public final String url;
    public final Map<String, String> headers = new LinkedHashMap<>();
    public final byte[] body;

    public HttpRequest(String method, String url, byte[] body) {
        this.method = method;
        this.url = url;
        this.body = body;
    }
}
