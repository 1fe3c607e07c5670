/*
 * Copies an element's trimmed text into countryData.extra, so " x " is stored as "x"; countryData
 * must be non-null for any non-blank text.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class TitleSetter2 implements EndTextElementListener {

    public final ResponseParser state;

    public TitleSetter2(ResponseParser state) {
        this.state = state;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            // The store's phone number; blank text leaves it unchanged.
            state.countryData.extra = body.trim();
        }
    }
}
