package app.net.request;

/**
 * The status code and body of an HTTP response.
 */
public final class HttpResponse2 {
    public final int statusCode;
    public final byte[] body;

    public HttpResponse2(int statusCode, byte[] body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public boolean isSuccessful() {
        return statusCode >= 200 && statusCode < 300;
    }
}
