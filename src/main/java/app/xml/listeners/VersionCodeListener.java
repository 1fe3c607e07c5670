package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.AppDetails;

/**
 * Stores the trimmed text into the AppDetails given at construction, as version. Blank text is
 * ignored.
 */
public class VersionCodeListener implements EndTextElementListener {
    public final AppDetails target;

    public VersionCodeListener(ResponseParser owner, AppDetails target) {
        this.target = target;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            target.version = body.trim();
        }
    }
}
