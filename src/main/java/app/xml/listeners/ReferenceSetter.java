/*
 * Saves an element's trimmed text as brandData.reference; null or whitespace-only text is skipped,
 * so an earlier reference is kept.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class ReferenceSetter implements EndTextElementListener {

    public final ResponseParser state;

    public ReferenceSetter(ResponseParser state) {
        this.state = state;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            state.brandData.reference = body.trim();
        }
    }
}
