/*
 * Parses the trimmed text as an int into state.passageDataAlt.id. Non-numeric text throws
 * NumberFormatException, and blank text keeps the earlier value.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class FilterLimitTextListener implements EndTextElementListener {
    public final ResponseParser state;

    public FilterLimitTextListener(ResponseParser respp) {
        this.state = respp;
    }

    @Override
    public void end(String body) {
        if (body == null || body.trim().length() <= 0) {
            return;
        }

        state.passageDataAlt.id = Integer.parseInt(body.trim());
    }
}
