/*
 * Stores the trimmed element text in passageData.locale, so " en " becomes "en"; blank or null
 * text leaves the locale unchanged.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class LocaleSetter implements EndTextElementListener {

    public final ResponseParser state;

    public LocaleSetter(ResponseParser state) {
        this.state = state;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            state.passageData.locale = body.trim();
        }
    }
}
