package app.net.request;

import java.io.IOException;

/**
 * Sends HTTP requests for the plugin.
 */
public interface RequestExecutor {
    HttpResponse2 execute(HttpRequest request) throws IOException;
}
