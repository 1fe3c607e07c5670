/*
 * Parses an element's trimmed text into adsData.count, so "25" gives 25; blank text is skipped,
 * and non-numeric text throws NumberFormatException.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class PageSizeSetter implements EndTextElementListener {

    public final ResponseParser state;

    public PageSizeSetter(ResponseParser state) {
        this.state = state;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            state.adsData.count = Integer.parseInt(body.trim());
        }
    }
}
