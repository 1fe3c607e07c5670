/*
 * Parses trimmed element text as an int into passageData.number, so " 4 " gives 4; blank text is
 * skipped, and "four" throws NumberFormatException.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class ParsedIntSetter implements EndTextElementListener {

    public final ResponseParser state;

    public ParsedIntSetter(ResponseParser state) {
        this.state = state;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            state.passageData.number = Integer.parseInt(body.trim());
        }
    }
}
