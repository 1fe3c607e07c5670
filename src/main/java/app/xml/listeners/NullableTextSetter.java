/*
 * Writes trimmed text to listData.text and turns the literal word "null", in any case, into an
 * empty string, so " NULL " stores ""; blank text is skipped.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class NullableTextSetter implements EndTextElementListener {

    public final ResponseParser state;

    public NullableTextSetter(ResponseParser state) {
        this.state = state;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            body = (body.trim().equalsIgnoreCase("null")) ? "" : body;
            state.listData.text = body.trim();
        }
    }
}
