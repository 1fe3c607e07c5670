/*
 * Stands in for Twitter, a sign-in service that is not rebuilt here: the OAuth 1.0a sign-in and the
 * status update that TwitterhandlerActivity makes through twitter4j (the served library), under
 * /twitter/ on the server stand-in. twitter4j is pointed here by its own settings (the twitter4j.*
 * properties that the start sets). It hands out a request token; its sign-in page approves at once,
 * as for a user already signed in to Twitter, and sends the browser back to the app's callback link
 * with a verifier; that verifier buys an access token for its one user; posted statuses are kept and
 * logged.
 */
package server;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import com.sun.net.httpserver.HttpExchange;

public final class TwitterService {

    private static final long USER_ID = 7001;
    private static final String SCREEN_NAME = "lingerie_customer";
    private static final String USER = "{\"id\":" + USER_ID + ",\"id_str\":\"" + USER_ID + "\",\"name\":\"Lingerie Customer\",\"screen_name\":\""
            + SCREEN_NAME + "\",\"profile_image_url\":\"http://127.0.0.1/images/twitter-user.bmp\"}";

    /** Posted statuses, in order. */
    public final List<String> statuses = new CopyOnWriteArrayList<>();
    private final AtomicLong next = new AtomicLong(1);
    private final Map<String, String> callbacks = new ConcurrentHashMap<>();
    private final Map<String, String> verifiers = new ConcurrentHashMap<>();

    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/twitter".length());
        Map<String, String> params = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        params.putAll(form(ex.getRequestURI().getRawQuery()));
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null) params.putAll(form(auth.replaceFirst("^OAuth ", "").replace("\"", "").replace(", ", "&").replace(",", "&")));
        System.out.println("[twitter] " + ex.getRequestMethod() + " " + path);
        switch (path) {
            case "/oauth/request_token": {
                String token = "request-" + next.getAndIncrement();
                callbacks.put(token, params.getOrDefault("oauth_callback", "oob"));
                reply(ex, 200, "oauth_token=" + token + "&oauth_token_secret=secret-" + token + "&oauth_callback_confirmed=true");
                return;
            }
            case "/oauth/authenticate":
            case "/oauth/authorize": {
                String token = params.get("oauth_token");
                String callback = token == null ? null : callbacks.get(token);
                if (callback == null) {
                    reply(ex, 401, "Unknown request token");
                    return;
                }
                String verifier = "verifier-" + next.getAndIncrement();
                verifiers.put(token, verifier);
                ex.getResponseHeaders().set("Location", callback + "?oauth_token=" + token + "&oauth_verifier=" + verifier);
                reply(ex, 302, "");
                return;
            }
            case "/oauth/access_token": {
                String token = params.get("oauth_token");
                String verifier = params.get("oauth_verifier");
                if (token == null || verifier == null || !verifier.equals(verifiers.remove(token))) {
                    reply(ex, 401, "Invalid request token or verifier");
                    return;
                }
                String access = USER_ID + "-access-" + next.getAndIncrement();
                reply(ex, 200, "oauth_token=" + access + "&oauth_token_secret=secret-" + access + "&user_id=" + USER_ID + "&screen_name=" + SCREEN_NAME);
                return;
            }
            case "/1.1/users/show.json":
                reply(ex, 200, USER);
                return;
            case "/1.1/statuses/update.json": {
                String status = params.get("status");
                if (status == null || !String.valueOf(params.get("oauth_token")).startsWith(USER_ID + "-access-")) {
                    reply(ex, 401, "{\"errors\":[{\"code\":89,\"message\":\"Invalid or expired token.\"}]}");
                    return;
                }
                statuses.add(status);
                System.out.println("[twitter] status: " + status.replace("\n", "\\n"));
                long id = next.getAndIncrement();
                reply(ex, 200, "{\"id\":" + id + ",\"id_str\":\"" + id + "\",\"text\":\"" + status.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n")
                        + "\",\"user\":" + USER + "}");
                return;
            }
            default:
                reply(ex, 404, "{\"errors\":[{\"code\":34,\"message\":\"Sorry, that page does not exist.\"}]}");
        }
    }

    private static Map<String, String> form(String text) {
        Map<String, String> out = new HashMap<>();
        if (text == null || text.isEmpty()) return out;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) out.put(pair.substring(0, eq).trim(), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    private static void reply(HttpExchange ex, int code, String body) throws IOException {
        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
