package app.xml.listeners;

import android.sax.EndTextElementListener;

public class ItemBrandTextListener implements EndTextElementListener {
    public final ResponseParser state;

    public ItemBrandTextListener(ResponseParser respp) {
        this.state = respp;
    }

    @Override
    public void end(String body) {
        if (body == null || body.trim().length() <= 0) {
            return;
        }

        // Requires countryData and its secondary to exist. Blank text leaves label unchanged.
        state.countryData.secondary.label = body.trim();
    }
}
