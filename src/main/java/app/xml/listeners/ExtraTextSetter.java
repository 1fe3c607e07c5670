/*
 * Writes an element's trimmed text to brandData.extra; null or whitespace-only text is skipped, so
 * an empty element never clears an earlier value.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class ExtraTextSetter implements EndTextElementListener {

    public final ResponseParser state;

    public ExtraTextSetter(ResponseParser state) {
        this.state = state;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            state.brandData.extra = body.trim();
        }
    }
}
