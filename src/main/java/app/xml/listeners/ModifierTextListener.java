/*
 * Stores the trimmed element text as state.gymData.name. Null or blank text keeps the earlier
 * value, and gymData must already exist.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class ModifierTextListener implements EndTextElementListener {
    public final ResponseParser state;

    public ModifierTextListener(ResponseParser respp) {
        this.state = respp;
    }

    @Override
    public void end(String body) {
        if (body == null || body.trim().length() <= 0) {
            return;
        }

        state.gymData.name = body.trim();
    }
}
