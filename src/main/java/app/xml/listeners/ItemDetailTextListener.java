package app.xml.listeners;

import android.sax.EndTextElementListener;

public class ItemDetailTextListener implements EndTextElementListener {
    public final ResponseParser state;

    public ItemDetailTextListener(ResponseParser respp) {
        this.state = respp;
    }

    @Override
    public void end(String body) {
        if (body == null || body.trim().length() <= 0) {
            return;
        }

        // Requires countryData and its info. Blank text leaves detail unchanged.
        state.countryData.info.detail = body.trim();
    }
}
