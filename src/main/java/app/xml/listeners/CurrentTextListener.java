/*
 * Stores the trimmed element text in state.errorMessage, which ListItemEndListener copies into
 * each track's suffix.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class CurrentTextListener implements EndTextElementListener {
    public final ResponseParser state;

    public CurrentTextListener(ResponseParser respp) {
        this.state = respp;
    }

    @Override
    public void end(String body) {
        // Only null is skipped, so blank text overwrites errorMessage with "".
        if (body == null) {
            return;
        }

        state.errorMessage = body.trim();
    }
}
