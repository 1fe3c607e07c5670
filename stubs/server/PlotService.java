/*
 * Stands in for the location plugin's service (ServiceContainer.serviceUrl, ".../v2/client"), the
 * vendor's server that the plugin's EventUploader posts to, which cannot be reached here. It runs
 * in the server stand-in's process under "/v2/client" and answers from its own seed file
 * plot.xml: the public tokens of the apps it serves, and their campaigns with their geofences.
 * POST /update (JSON: publicToken, latitude, longitude, events ...) answers a full data update:
 * the device's geohash cell (precision 4, about 20 x 39 km) with the geofences inside it, in the
 * wire format of app.push.PushMessage; POST /events answers a plain update without cells. An
 * unknown token gets HTTP 401. It logs each request and the events that the app sent.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpExchange;

final class PlotService {

    private final Document data;
    private final String links;

    /** links: the app's server stand-in, which "~/" in the data names. */
    PlotService(String links) {
        this.links = links;
        File file = new File(System.getProperty("server.plotdata", "stubs/server/plot.xml"));
        try {
            data = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
        } catch (Exception e) {
            throw new IllegalStateException(file.getAbsolutePath() + ": " + e, e);
        }
    }

    void handle(HttpExchange ex) throws IOException {
        String body;
        try (InputStream in = ex.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String path = ex.getRequestURI().getPath().replaceFirst("^/v2/client", "");
        String token = text(body, "publicToken");
        System.out.println("[plot] " + ex.getRequestMethod() + " " + path + " token=" + token
                + " events=" + all(body, "type"));
        byte[] out;
        int status = 200;
        if (!known(token)) {
            status = 401;
            out = "Unknown public token".getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/update")) {
            out = update(Double.parseDouble(number(body, "latitude")), Double.parseDouble(number(body, "longitude")));
        } else {
            out = message(0, "", new ArrayList<>());
        }
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private synchronized boolean known(String token) {
        NodeList apps = data.getElementsByTagName("App");
        for (int i = 0; i < apps.getLength(); i++) {
            if (((Element) apps.item(i)).getAttribute("Token").equals(token)) return true;
        }
        return false;
    }

    /** A full update: the device's cell and the geofences whose centre lies in it. */
    private synchronized byte[] update(double latitude, double longitude) throws IOException {
        String cell = geohash(latitude, longitude, 4);
        List<Element> inside = new ArrayList<>();
        NodeList geofences = data.getElementsByTagName("Geofence");
        for (int i = 0; i < geofences.getLength(); i++) {
            Element g = (Element) geofences.item(i);
            if (geohash(Double.parseDouble(g.getAttribute("Latitude")), Double.parseDouble(g.getAttribute("Longitude")), 4).equals(cell)) {
                inside.add(g);
            }
        }
        System.out.println("[plot] cell " + cell + " of " + latitude + "," + longitude + ": " + inside.size() + " geofences");
        return message(2, cell, inside);
    }

    private byte[] message(int type, String cell, List<Element> geofences) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(type);
        out.writeInt(-1);
        out.writeInt(0);
        out.writeInt(cell.isEmpty() ? 0 : 1);
        if (!cell.isEmpty()) {
            string(out, cell);
            out.writeInt(1);
            out.writeInt(geofences.size());
            for (Element g : geofences) {
                Element campaign = (Element) g.getParentNode();
                string(out, campaign.getAttribute("Id"));
                string(out, campaign.getAttribute("Message"));
                out.writeByte(Integer.parseInt(campaign.getAttribute("HandlerType")));
                string(out, campaign.getAttribute("Data").replace("~/", links + "/"));
                out.writeByte(0);
                out.writeInt(0);
                string(out, g.getAttribute("Id"));
                out.writeDouble(Double.parseDouble(g.getAttribute("Latitude")));
                out.writeDouble(Double.parseDouble(g.getAttribute("Longitude")));
                out.writeInt(Integer.parseInt(g.getAttribute("Radius")));
                string(out, g.getAttribute("Label"));
            }
        }
        out.writeInt(0);
        return bytes.toByteArray();
    }

    private static void string(DataOutputStream out, String s) throws IOException {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        out.writeInt(b.length);
        out.write(b);
    }

    /** The standard geohash (base 32) of a point. */
    static String geohash(double latitude, double longitude, int length) {
        String base32 = "0123456789bcdefghjkmnpqrstuvwxyz";
        double[] lat = {-90, 90}, lon = {-180, 180};
        StringBuilder hash = new StringBuilder();
        int bits = 0, ch = 0;
        boolean even = true;
        while (hash.length() < length) {
            double[] range = even ? lon : lat;
            double value = even ? longitude : latitude, mid = (range[0] + range[1]) / 2;
            ch <<= 1;
            if (value >= mid) {
                ch |= 1;
                range[0] = mid;
            } else {
                range[1] = mid;
            }
            even = !even;
            if (++bits == 5) {
                hash.append(base32.charAt(ch));
                bits = 0;
                ch = 0;
            }
        }
        return hash.toString();
    }

    private static String text(String json, String key) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : "";
    }

    private static String number(String json, String key) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*(-?[0-9.eE+-]+)").matcher(json);
        return m.find() ? m.group(1) : "0";
    }

    private static List<String> all(String json, String key) {
        List<String> out = new ArrayList<>();
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        while (m.find()) out.add(m.group(1));
        return out;
    }
}
