/*
 * Stands in for the database of the app's backend (the service at AppConfig.webapi_base_url):
 * loads the seed file data.xml next to this class and keeps everything the app sends in the same
 * in-memory document. A record is an element: its child elements are the fields sent to the app
 * (named as the app's ResponseParser reads them), its attributes the server's own links and state.
 */
package server;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

final class DataStore {

    private final Document doc;
    private int nextId = 1000;

    DataStore() {
        // The seed is read from the project's stubs/server/data.xml (or -Dserver.data=FILE).
        File file = new File(System.getProperty("server.data", "stubs/server/data.xml"));
        try (InputStream in = new FileInputStream(file)) {
            doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        } catch (Exception e) {
            throw new IllegalStateException(file.getAbsolutePath() + ": " + e, e);
        }
    }

    /** The server's own settings: the attributes and fields of the seed's Settings element. */
    synchronized String setting(String name) {
        Element settings = all("Settings").get(0);
        return settings.hasAttribute(name) ? settings.getAttribute(name) : field(settings, name);
    }

    synchronized List<Element> all(String table) {
        List<Element> out = new ArrayList<>();
        for (Node n = doc.getDocumentElement().getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && ((Element) n).getTagName().equals(table)) out.add((Element) n);
        }
        return out;
    }

    synchronized List<Element> where(String table, Predicate<Element> test) {
        List<Element> out = new ArrayList<>();
        for (Element e : all(table)) if (test.test(e)) out.add(e);
        return out;
    }

    /** The first record of table whose field (or attribute) name has value, or null. */
    synchronized Element find(String table, String name, String value) {
        if (value == null) return null;
        for (Element e : all(table)) if (value.equals(get(e, name))) return e;
        return null;
    }

    /** A new record of table; id names the field that gets the next free number. */
    synchronized Element add(String table, String id) {
        Element e = doc.createElement(table);
        doc.getDocumentElement().appendChild(e);
        if (id != null) set(e, id, String.valueOf(nextId++));
        return e;
    }

    synchronized void remove(Element e) {
        e.getParentNode().removeChild(e);
    }

    /** A field (child element text) or else an attribute of e; "" when neither is there. */
    static String get(Element e, String name) {
        String f = field(e, name);
        return f != null ? f : e.getAttribute(name);
    }

    static String field(Element e, String name) {
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && ((Element) n).getTagName().equals(name)) return n.getTextContent();
        }
        return null;
    }

    /** Sets the field name of e (adding it when missing). */
    static void set(Element e, String name, String value) {
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && ((Element) n).getTagName().equals(name)) {
                n.setTextContent(value);
                return;
            }
        }
        Element f = e.getOwnerDocument().createElement(name);
        f.setTextContent(value);
        e.appendChild(f);
    }

    /** The comma-separated id list in attribute name of e. */
    static List<String> ids(Element e, String name) {
        String v = e == null ? "" : e.getAttribute(name);
        return v.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(v.split(",")));
    }

    /** Adds id to (on) or removes it from (off) the id list in attribute name of e. */
    static void mark(Element e, String name, String id, boolean on) {
        List<String> list = ids(e, name);
        list.remove(id);
        if (on) list.add(id);
        e.setAttribute(name, String.join(",", list));
    }
}
