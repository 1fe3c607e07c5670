/*
 * Parses an element's trimmed text into adsData.priority, so " 7 " gives 7; blank text is skipped,
 * and non-numeric text throws NumberFormatException.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class CountSetter2 implements EndTextElementListener {

    public final ResponseParser state;

    public CountSetter2(ResponseParser state) {
        this.state = state;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            state.adsData.priority = Integer.parseInt(body.trim());
        }
    }
}
