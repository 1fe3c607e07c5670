/*
 * Parses the trimmed text as an int into state.passageDataAlt.priority. Non-numeric text throws
 * NumberFormatException, and blank text keeps the earlier value.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class FilterCountTextListener implements EndTextElementListener {
    public final ResponseParser state;

    public FilterCountTextListener(ResponseParser respp) {
        this.state = respp;
    }

    @Override
    public void end(String body) {
        if (body == null || body.trim().length() <= 0) {
            return;
        }

        state.passageDataAlt.priority = Integer.parseInt(body.trim());
    }
}
