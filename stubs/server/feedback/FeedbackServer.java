/*
 * Stands in for the LanviZa feedback and session-recording service that the library in
 * src/main/java/com/lanviza talks to (the endpoint its caller hands AppInfo), which cannot be
 * reached here: a small HTTP server on this machine (the JDK's com.sun.net.httpserver) answering
 * the paths of com.lanviza.network.endpoint.EndpointClient. It knows the apps of its seed file
 * stubs/server/feedback/data.xml (-Dfeedback.data=FILE reads another), starts sessions for their
 * keys, asks a session for the app's build info and icon until it has them, keeps what it is sent
 * while it runs (events, screenshots, feedback, files, app info, user identities), serves uploaded
 * files back at the address it answered, and answers the distribution check from its data.
 * Start: java -cp target/classes server.feedback.FeedbackServer [port].
 */
package server.feedback;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class FeedbackServer {

    /** One request it accepted: its path, its text fields (form values, headers) and its binary parts. */
    public static final class Received {
        public final String path;
        public final Map<String, String> fields = new LinkedHashMap<>();
        public final Map<String, byte[]> parts = new LinkedHashMap<>();

        Received(String path) {
            this.path = path;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder(path);
            fields.forEach((k, v) -> sb.append(' ').append(k).append('=').append(v.length() > 240 ? v.substring(0, 240) + "…" : v));
            parts.forEach((k, v) -> sb.append(' ').append(k).append("=<").append(v.length).append(" bytes>"));
            return sb.toString();
        }
    }

    /** Headers that carry the values of the raw-body requests (events, screenshots). */
    private static final String[] HEADERS = {"sessionToken", "sdkVersion", "seq", "screenName", "type", "interval", "extra"};

    private final HttpServer http;
    private final List<Element> apps = new ArrayList<>();
    private final List<Received> received = new ArrayList<>();
    /** Session token to app key. */
    private final Map<String, String> sessions = new HashMap<>();
    /** Keys of the apps whose build info it has. */
    private final Set<String> appInfo = new HashSet<>();
    /** "token/name" to the uploaded file. */
    private final Map<String, byte[]> files = new HashMap<>();

    private FeedbackServer(HttpServer http) {
        this.http = http;
        File seed = new File(System.getProperty("feedback.data", "stubs/server/feedback/data.xml"));
        try {
            NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(seed).getElementsByTagName("App");
            for (int i = 0; i < list.getLength(); i++) apps.add((Element) list.item(i));
        } catch (Exception e) {
            throw new IllegalStateException(seed.getAbsolutePath() + ": " + e, e);
        }
    }

    /** Starts the service on port of 127.0.0.1 (0: a free port). */
    public static FeedbackServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        FeedbackServer server = new FeedbackServer(http);
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    /** The endpoint a caller hands AppInfo. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/lanviza";
    }

    public void stop() {
        http.stop(0);
    }

    /** The requests it accepted on path, in order. */
    public synchronized List<Received> received(String path) {
        List<Received> out = new ArrayList<>();
        for (Received r : received) if (r.path.equals(path)) out.add(r);
        return out;
    }

    public synchronized List<Received> received() {
        return new ArrayList<>(received);
    }

    public static void main(String[] args) throws IOException {
        FeedbackServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8098);
        System.out.println("Feedback service stand-in at " + server.url());
    }

    private void handle(HttpExchange ex) throws IOException {
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String path = ex.getRequestURI().getPath().replaceFirst("^/lanviza", "");
        System.out.println("[feedback] " + ex.getRequestMethod() + " " + path);
        Received r = new Received(path);
        for (String h : HEADERS) {
            String v = ex.getRequestHeaders().getFirst(h);
            if (v != null) r.fields.put(h, v);
        }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            form(new String(body, StandardCharsets.UTF_8), r);
        } else if (type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9), r);
        } else if (path.startsWith("/screenshot")) {
            r.parts.put("image", body);
        } else if (body.length > 0) {
            r.fields.put("body", new String(body, StandardCharsets.UTF_8));
        }
        byte[] out;
        synchronized (this) {
            if (path.startsWith("/files/")) {
                out = files.get(path.substring(7));
            } else {
                String answer = answer(r);
                out = answer == null ? null : answer.getBytes(StandardCharsets.UTF_8);
                if (out != null) received.add(r);
            }
        }
        int code = out == null ? 404 : 200;
        if (out == null) out = "{\"status\":\"fail\",\"message\":\"Unknown session or path\"}".getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The JSON answer to an accepted request, or null (404) for an unknown session or path. */
    private String answer(Received r) {
        Map<String, String> f = r.fields;
        String token = f.get("sessionToken");
        switch (r.path) {
            case "/session/start": {
                Element app = app(f.get("appKey"));
                if (app == null) return "{\"status\":\"fail\",\"code\":101,\"message\":\"Unknown app key\"}";
                String newToken = UUID.randomUUID().toString();
                sessions.put(newToken, app.getAttribute("key"));
                return "{\"status\":\"ok\",\"sessionToken\":\"" + newToken + "\""
                        + (appInfo.contains(app.getAttribute("key")) ? "" : ",\"requestBuildInfo\":true,\"requestAppIcon\":true") + "}";
            }
            case "/distribution/status": {
                Element app = app(f.get("appToken"));
                if (app == null || !app.getAttribute("distribution").equals("enabled")) return "{\"status\":\"disabled\"}";
                boolean newer = number(app.getAttribute("build")) > number(f.get("bundleVersion"));
                return "{\"status\":\"enabled\"" + (newer ? ",\"autoUpdateDownloadUrl\":\""
                        + app.getAttribute("download").replace("~", url()) + "\"" : "") + "}";
            }
            case "/feedback/anonymous":
                return "{\"status\":\"ok\"}";
            default:
                break;
        }
        if (!sessions.containsKey(token)) return null;
        switch (r.path) {
            case "/session/resume":
                return "{\"status\":\"ok\",\"endpointAddress\":\"" + url() + "\"}";
            case "/appinfo":
                appInfo.add(sessions.get(token));
                return "{\"status\":\"ok\"}";
            case "/file":
                files.put(token + "/" + f.get("name"), r.parts.get("file"));
                return "{\"status\":\"ok\",\"url\":\"" + url() + "/files/" + token + "/" + f.get("name") + "\"}";
            case "/events":
            case "/screenshot":
            case "/screenshot/encrypted":
            case "/identify":
            case "/feedback":
                return "{\"status\":\"ok\"}";
            default:
                return null;
        }
    }

    private Element app(String key) {
        for (Element app : apps) if (app.getAttribute("key").equals(key)) return app;
        return null;
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void form(String text, Received r) {
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) r.fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** Form fields and file parts of a multipart/form-data body. */
    private static void multipart(byte[] body, String boundary, Received r) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String section : text.split("--" + boundary.replace("\"", ""))) {
            int end = section.indexOf("\r\n\r\n");
            if (end < 0) continue;
            String head = section.substring(0, end);
            String value = section.substring(end + 4, Math.max(end + 4, section.length() - 2));
            String name = head.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=")) {
                r.parts.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                r.fields.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }
}
