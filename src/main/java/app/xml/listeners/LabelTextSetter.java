/*
 * Saves an element's trimmed text as countryData.label; null or whitespace-only text is skipped,
 * and countryData must be non-null for any other text.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class LabelTextSetter implements EndTextElementListener {

    public final ResponseParser state;

    public LabelTextSetter(ResponseParser state) {
        this.state = state;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            state.countryData.label = body.trim();
        }
    }
}
