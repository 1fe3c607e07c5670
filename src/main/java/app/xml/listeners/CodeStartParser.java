/*
 * On element start, maps the integer "code" attribute through StatusCode.fromCode into the
 * request's kind.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import app.model.Request;
import app.model.StatusCode;

public class CodeStartParser implements StartElementListener {
    public final Request target;

    /**
     * The parser state argument is not kept.
     */
    public CodeStartParser(ResponseParser parserState, Request request) {
        this.target = request;
    }

    @Override
    public void start(Attributes attributes) {
        String value = attributes.getValue("code");
        // A missing attribute becomes "", which parseInt rejects with NumberFormatException.
        String trim = value == null ? "" : value.trim();
        this.target.kind = StatusCode.fromCode(Integer.parseInt(trim));
    }
}
