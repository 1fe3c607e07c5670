package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Parses the trimmed text as an int; non-numeric text throws into cardDetails.priority. Blank text
 * is ignored.
 */
public class ServiceModuleTypeListener implements EndTextElementListener {
    public final ResponseParser owner;

    public ServiceModuleTypeListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.cardDetails.priority = Integer.parseInt(body.trim());
        }
    }
}
