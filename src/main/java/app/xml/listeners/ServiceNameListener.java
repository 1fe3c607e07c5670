package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into cardDetails.name. Blank text is ignored.
 */
public class ServiceNameListener implements EndTextElementListener {
    public final ResponseParser owner;

    public ServiceNameListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.cardDetails.name = body.trim();
        }
    }
}
