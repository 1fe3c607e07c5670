package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Only "1" counts as true into cardDetails.flagged. Blank text is ignored.
 */
public class ServiceActiveListener implements EndTextElementListener {
    public final ResponseParser owner;

    public ServiceActiveListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.cardDetails.flagged = body.trim().equalsIgnoreCase("1");
        }
    }
}
