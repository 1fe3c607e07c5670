package app.xml.listeners;

import android.sax.EndTextElementListener;

public class ContactTextListener implements EndTextElementListener {
    public final ResponseParser state;

    public ContactTextListener(ResponseParser respp) {
        this.state = respp;
    }

    @Override
    public void end(String body) {
        if (body == null || body.trim().length() <= 0) {
            return;
        }

        // Requires categoryData to be set before this element ends. Blank text leaves name
        // unchanged.
        state.categoryData.name = body.trim();
    }
}
