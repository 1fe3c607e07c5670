package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Parses the trimmed text as an int; non-numeric text throws into cardDetails.id. Blank text is
 * ignored.
 */
public class ServiceIdListener implements EndTextElementListener {
    public final ResponseParser owner;

    public ServiceIdListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.cardDetails.id = Integer.parseInt(body.trim());
        }
    }
}
