package app.xml.listeners;

import android.sax.EndTextElementListener;

public class CountryNameTextListener implements EndTextElementListener {
    public final ResponseParser state;

    public CountryNameTextListener(ResponseParser respp) {
        this.state = respp;
    }

    @Override
    public void end(String body) {
        if (body == null || body.trim().length() <= 0) {
            return;
        }

        // Only "&amp;" is turned into "&", in one pass: "R&amp;D" becomes "R&D", and other
        // entities stay as they are.
        state.userData.label = body.trim().replaceAll("&amp;", "&");
    }
}
