/*
 * Maps the lowercase "code" attribute through StatusCode.fromCode into the Request's kind, whereas
 * the capitalised "Code" readers use fromLegacyCode.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import app.model.Request;
import app.model.StatusCode;

public class SlotCodeAttrListener implements StartElementListener {
    public final Request result;

    public SlotCodeAttrListener(final ResponseParser owner, final Request request) {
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
        // An absent attribute turns into "", and parsing that throws NumberFormatException out of
        // start.
        this.result.kind = StatusCode.fromCode(Integer.parseInt(string));
    }
}
