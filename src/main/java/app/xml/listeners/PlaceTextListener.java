/*
 * Copies the element's trimmed text into serviceManagerMobileNumber of the HomeInfoDataModel
 * passed at construction, not into the parser; null or blank text is skipped.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.HomeInfoDataModel;

public class PlaceTextListener implements EndTextElementListener {
    public final HomeInfoDataModel homeInfo;

    public PlaceTextListener(final ResponseParser owner, final HomeInfoDataModel infoDataModel) {
        this.homeInfo = infoDataModel;
    }

    @Override
    public void end(String body) {
        if (body == null || body.trim().length() <= 0) {
            return;
        }
        this.homeInfo.serviceManagerMobileNumber = body.trim();
    }
}
