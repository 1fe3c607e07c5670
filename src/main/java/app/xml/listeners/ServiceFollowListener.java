package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Parses the trimmed text as an int; non-numeric text throws into cardDetails.count. Blank text is
 * ignored.
 */
public class ServiceFollowListener implements EndTextElementListener {
    public final ResponseParser owner;

    public ServiceFollowListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.cardDetails.count = Integer.parseInt(body.trim());
        }
    }
}
