package app.xml.listeners;

import android.sax.EndTextElementListener;

public class ItemFieldTextListener implements EndTextElementListener {
    public final ResponseParser state;

    public ItemFieldTextListener(ResponseParser respp) {
        this.state = respp;
    }

    @Override
    public void end(String body) {
        if (body == null || body.trim().length() <= 0) {
            return;
        }

        // Requires countryData and its info. Blank text leaves extra unchanged.
        state.countryData.info.extra = body.trim();
    }
}
