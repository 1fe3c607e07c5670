/*
 * Stands in for the reply writer of the app's backend: the XML that the app's ResponseParser
 * reads, <Response><ResponseDetails Code Status Description DateTime><ResponseData>...
 * Image and link values written in the seed as "~/name" point at this server.
 */
package server;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

final class Reply {

    /** Codes as the app reads them (StatusCode.fromLegacyCode). */
    static final int FAILED = 0, SUCCESS = 1, INVALID_PARAMETERS = 2, SERVICE_AUTH_ERROR = 3,
            NO_RECORD = 5, TOKEN_EXPIRED = 9, USER_BLOCKED = 10, CONTACT_ID_EXISTS = 12, TERMS_UPDATED = 14;

    private final String base;
    private final StringBuilder sb = new StringBuilder();

    Reply(String base) {
        this.base = base;
    }

    Reply open(String tag) {
        sb.append('<').append(tag).append('>');
        return this;
    }

    Reply close(String tag) {
        sb.append("</").append(tag).append('>');
        return this;
    }

    Reply leaf(String tag, Object value) {
        return open(tag).text(String.valueOf(value)).close(tag);
    }

    /** The record's fields under tag, then extra fields (which replace fields of the same name). */
    Reply record(String tag, Element rec, Map<String, ?> extra) {
        return open(tag).fields(rec, extra).close(tag);
    }

    /** The record's fields and extra fields, with no element around them. */
    Reply fields(Element rec, Map<String, ?> extra) {
        for (Node n = rec.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (extra == null || !extra.containsKey(((Element) n).getTagName()))) node((Element) n);
        }
        if (extra != null) extra.forEach(this::leaf);
        return this;
    }

    private void node(Element e) {
        boolean leaf = true;
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) leaf &= !(n instanceof Element);
        if (leaf) {
            leaf(e.getTagName(), e.getTextContent());
            return;
        }
        open(e.getTagName());
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) node((Element) n);
        close(e.getTagName());
    }

    private Reply text(String v) {
        if (v.startsWith("~/")) v = base + v.substring(1);
        sb.append(v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
        return this;
    }

    /** The whole reply with the status code and note. */
    String done(int code, String description) {
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><Response><ResponseDetails Code=\"" + code + "\" Status=\""
                + (code == SUCCESS || code == NO_RECORD ? "Success" : "Failed") + "\" Description=\"" + esc(description)
                + "\" DateTime=\"" + date + "\">" + sb + "</ResponseDetails></Response>";
    }

    /** The "vmsc" form of the event replies: code 0 (StatusCode.fromCode) and Code 1 (legacy) mean success. */
    String vmsc() {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><vmsc><response code=\"0\" Code=\"1\"/><responsedata>" + sb
                + "</responsedata></vmsc>";
    }

    static String esc(String v) {
        return v == null ? "" : v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
