package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.HomeInfoDataModel;

/**
 * Stores the trimmed text into the HomeInfoDataModel given at construction, as profileStoreName.
 * Blank text is ignored.
 */
public class HomeStoreTitleListener implements EndTextElementListener {
    public final HomeInfoDataModel target;

    public HomeStoreTitleListener(ResponseParser owner, HomeInfoDataModel target) {
        this.target = target;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            target.profileStoreName = body.trim();
        }
    }
}
