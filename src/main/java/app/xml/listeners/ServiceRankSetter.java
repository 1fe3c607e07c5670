/*
 * Parses the element's trimmed text as an int into serviceData.rank.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class ServiceRankSetter implements EndTextElementListener {
    public final ResponseParser state;

    public ServiceRankSetter(ResponseParser parserState) {
        this.state = parserState;
    }

    @Override
    public void end(String str) {
        // " 3 " stores 3; blank text is skipped and "3rd" throws NumberFormatException.
        if (str != null && str.trim().length() > 0) {
            this.state.serviceData.rank = Integer.parseInt(str.trim());
        }
    }
}
