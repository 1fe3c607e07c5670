package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Parses the trimmed text as an int; non-numeric text throws into serviceData.status. Blank text
 * is ignored.
 */
public class UserActiveListener implements EndTextElementListener {
    public final ResponseParser owner;

    public UserActiveListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.serviceData.status = Integer.parseInt(body.trim());
        }
    }
}
