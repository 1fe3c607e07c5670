package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Parses the trimmed text as an int; non-numeric text throws into serviceData.followStatus. Blank
 * text is ignored.
 */
public class GymFollowListener implements EndTextElementListener {
    public final ResponseParser owner;

    public GymFollowListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.serviceData.followStatus = Integer.parseInt(body.trim());
        }
    }
}
