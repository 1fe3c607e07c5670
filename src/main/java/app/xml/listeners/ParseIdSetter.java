/*
 * Copies an element's trimmed text into speechData.parseId as a string, without parsing it; null
 * or whitespace-only text leaves the field unchanged.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class ParseIdSetter implements EndTextElementListener {

    public final ResponseParser state;

    public ParseIdSetter(ResponseParser state) {
        this.state = state;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            state.speechData.parseId = body.trim();
        }
    }
}
