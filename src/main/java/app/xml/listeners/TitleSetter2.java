package app.xml.listeners;

import android.sax.EndTextElementListener;

public class TitleSetter2 implements EndTextElementListener {

    public final ResponseParser state;

    public TitleSetter2(ResponseParser state) {
        this.state = state;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            state.countryData.title = body.trim();
            // Marks that a non-blank title arrived; blank text leaves both fields unchanged.
            state.countryData.titleSet = true;
        }
    }
}
