/*
 * Sets the Request status from the lowercase "code" attribute through StatusCode.fromCode, unlike
 * the listeners that read "Code" through fromLegacyCode.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import app.model.Request;
import app.model.StatusCode;

public class CodeAttrListener implements StartElementListener {
    public final Request result;

    public CodeAttrListener(final ResponseParser owner, final Request request) {
        this.result = request;
    }

    @Override
    public void start(Attributes attributes) {
        String string;
        String string2 = attributes.getValue("code");
        if (string2 != null) {
            string = string2.trim().toString();
        } else {
            string = "";
        }
        // A missing attribute becomes "", and Integer.parseInt("") throws NumberFormatException
        // out of start.
        this.result.kind = StatusCode.fromCode(Integer.parseInt(string));
    }
}
