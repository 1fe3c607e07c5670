/*
 * Sets cardDetails.header to an element's trimmed text, so "  Title " becomes "Title"; null or
 * blank text leaves the header unchanged.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class HeaderTextSetter implements EndTextElementListener {

    public final ResponseParser state;

    public HeaderTextSetter(ResponseParser state) {
        this.state = state;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            state.cardDetails.header = body.trim();
        }
    }
}
