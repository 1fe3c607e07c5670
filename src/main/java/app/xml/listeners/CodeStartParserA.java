package app.xml.listeners;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import app.model.Request;
import app.model.StatusCode;

/**
 * Reads the lowercase "code" attribute of a vmsc reply into the request's kind through
 * StatusCode.fromCode. A missing code is read as "" and, like non-numeric text, throws.
 */
public class CodeStartParserA implements StartElementListener {
    public final Request request;

    public CodeStartParserA(ResponseParser owner, Request request) {
        this.request = request;
    }

    @Override
    public void start(Attributes attributes) {
        String code = attributes.getValue("code");
        code = code == null ? "" : code.trim();
        request.kind = StatusCode.fromCode(Integer.parseInt(code));
    }
}
