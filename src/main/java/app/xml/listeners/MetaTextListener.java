package app.xml.listeners;

import android.sax.EndTextElementListener;

public class MetaTextListener implements EndTextElementListener {
    public final ResponseParser state;

    public MetaTextListener(ResponseParser respp) {
        this.state = respp;
    }

    @Override
    public void end(String body) {
        if (body == null || body.trim().length() <= 0) {
            return;
        }

        // Requires companyData to be set first. Blank text leaves firstName unchanged.
        state.companyData.firstName = body.trim();
    }
}
