package app.xml.listeners;

import android.sax.EndTextElementListener;

public class CountryTextListener implements EndTextElementListener {
    public final ResponseParser state;

    public CountryTextListener(ResponseParser respp) {
        this.state = respp;
    }

    @Override
    public void end(String body) {
        if (body == null || body.trim().length() <= 0) {
            return;
        }

        // Requires userData to be set first. Blank text leaves name unchanged.
        state.userData.name = body.trim();
    }
}
