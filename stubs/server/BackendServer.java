/*
 * Stands in for the app's backend server (AppConfig.webapi_base_url, ".../teomob.svc"), which
 * cannot be reached here: a small HTTP server on this machine (the JDK's com.sun.net.httpserver).
 * Requests come in the form ApiClient sends: base + "/Name" + "/ServiceAuthToken=…/AppId=…/
 * key=value…[/XmlData=<xml>]" (values URL-encoded), GET or POST, some POSTs with their XML in a
 * header (ContactXmlFile, ServiceXmlFile), a profile picture as the body. Dispatcher answers each
 * from DataStore; "/images/…" serves an uploaded picture, else a plain placeholder picture;
 * "/barcode?code=…" the picture of a card's bar code; "/twitter/" is TwitterService; "/v2/client"
 * is the location plugin's service (PlotService).
 * Start: java -cp target/classes server.BackendServer [port].
 */
package server;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class BackendServer {

    /** The last text message this backend sent: the activation code the app asked it to send by SMS. */
    public static volatile String lastSms;

    private HttpServer http;
    private final int port;
    private final Dispatcher dispatcher;
    /** The Twitter stand-in at /twitter/. */
    public final TwitterService twitter = new TwitterService();
    /** The location plugin's service stand-in at /v2/client. */
    private final PlotService plot;

    private BackendServer(HttpServer http) {
        this.http = http;
        this.port = http.getAddress().getPort();
        this.dispatcher = new Dispatcher(new DataStore(), url());
        this.plot = new PlotService(url());
    }

    /** Starts the server on port of 127.0.0.1 (0: a free port). */
    public static BackendServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        BackendServer server = new BackendServer(http);
        server.listen();
        return server;
    }

    private void listen() {
        http.createContext("/", this::handle);
        http.createContext("/twitter/", twitter::handle);
        http.createContext("/v2/client", plot::handle);
        http.start();
    }

    public int port() {
        return port;
    }

    /** The base URL the app is pointed at (AppConfig.webapi_base_url). */
    public String url() {
        return "http://127.0.0.1:" + port() + "/teomob.svc";
    }

    public void stop() {
        http.stop(0);
    }

    /** Listens again on the same port after stop, keeping all that the app sent before. */
    public void restart() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        listen();
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Server stand-in at " + server.url());
    }

    private void handle(HttpExchange ex) throws IOException {
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String path = ex.getRequestURI().getRawPath();
        if (path.startsWith("/teomob.svc")) path = path.substring("/teomob.svc".length());
        System.out.println("[server] " + ex.getRequestMethod() + " " + (path.length() > 300 ? path.substring(0, 300) + "…" : path));
        byte[] out;
        String type;
        if (path.startsWith("/images/")) {
            out = dispatcher.uploads.containsKey(path) ? dispatcher.uploads.get(path) : placeholder(path);
            type = "image/bmp";
        } else if (path.equals("/barcode")) {
            out = barcode(URLDecoder.decode(ex.getRequestURI().getRawQuery().replaceFirst("^(.*&)?code=([^&]*).*$", "$2"), StandardCharsets.UTF_8));
            type = "image/png";
        } else if (path.equals("/sms")) {
            // The phone's inbox: the last SMS text, for the start's sms step.
            out = (lastSms == null ? "" : lastSms).getBytes(StandardCharsets.UTF_8);
            type = "text/plain; charset=utf-8";
        } else {
            String[] parts = path.split("/");
            Map<String, String> params = new LinkedHashMap<>();
            for (int i = 2; i < parts.length; i++) {
                int eq = parts[i].indexOf('=');
                if (eq > 0) params.put(parts[i].substring(0, eq), URLDecoder.decode(parts[i].substring(eq + 1), StandardCharsets.UTF_8));
            }
            for (String header : new String[]{"ContactXmlFile", "ServiceXmlFile"}) {
                List<String> values = ex.getRequestHeaders().get(header);
                if (values != null && !values.isEmpty()) params.put("XmlData", values.get(0));
            }
            out = dispatcher.answer(parts.length > 1 ? parts[1] : "", params, body).getBytes(StandardCharsets.UTF_8);
            type = "text/xml; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The picture of a card's bar code (Code 128, drawn by ZXing core) as PNG. */
    static byte[] barcode(String code) throws IOException {
        try {
            com.google.zxing.common.BitMatrix bars = new com.google.zxing.MultiFormatWriter().encode(code, com.google.zxing.BarcodeFormat.CODE_128, 300, 100);
            java.awt.image.BufferedImage picture = new java.awt.image.BufferedImage(bars.getWidth(), bars.getHeight(), java.awt.image.BufferedImage.TYPE_BYTE_GRAY);
            for (int y = 0; y < bars.getHeight(); y++) {
                for (int x = 0; x < bars.getWidth(); x++) picture.setRGB(x, y, bars.get(x, y) ? 0xff000000 : 0xffffffff);
            }
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(picture, "png", png);
            return png.toByteArray();
        } catch (com.google.zxing.WriterException e) {
            throw new IOException(e);
        }
    }

    /**
     * A plain 32x32 picture (BMP) with a border, tinted by the name so that pictures differ. Every
     * byte stays below 0x80, so the picture comes through unchanged when the app's string request
     * reads it as text and writes the text back out as bytes.
     */
    private static byte[] placeholder(String name) {
        int side = 32, size = 54 + side * side * 3, tint = Math.abs(name.hashCode() % 32);
        ByteBuffer b = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
        b.put((byte) 'B').put((byte) 'M').putInt(size).putInt(0).putInt(54);
        b.putInt(40).putInt(side).putInt(side).putShort((short) 1).putShort((short) 24).putInt(0).putInt(side * side * 3)
                .putInt(2835).putInt(2835).putInt(0).putInt(0);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                boolean border = x < 2 || y < 2 || x >= side - 2 || y >= side - 2;
                b.put((byte) (border ? 0x40 : 0x60 + tint / 2)).put((byte) (border ? 0x40 : 0x68)).put((byte) (border ? 0x40 : 0x70 - tint / 4));
            }
        }
        return b.array();
    }
}
