/*
 * Stores an element's trimmed text in eventData.typeCode as a string; null or whitespace-only text
 * is skipped, and the earlier code is kept.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class TypeCodeSetter implements EndTextElementListener {

    public final ResponseParser state;

    public TypeCodeSetter(ResponseParser state) {
        this.state = state;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            state.eventData.typeCode = body.trim();
        }
    }
}
