/*
 * Stores the trimmed element text as the title of the AdUnit in state.passageDataAlt, beside the
 * id and priority that the other filter text listeners parse.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class FilterNameTextListener implements EndTextElementListener {
    public final ResponseParser state;

    public FilterNameTextListener(ResponseParser respp) {
        this.state = respp;
    }

    @Override
    public void end(String body) {
        if (body == null || body.trim().length() <= 0) {
            return;
        }

        // Requires passageDataAlt from FilterStartListener. Blank text leaves title unchanged.
        state.passageDataAlt.title = body.trim();
    }
}
