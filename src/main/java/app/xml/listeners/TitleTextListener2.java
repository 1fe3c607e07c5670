/*
 * Stores the trimmed text in serviceManagerCountryCode of the HomeInfoDataModel passed at
 * construction, so it writes to that model rather than the parser; blank text is skipped.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.HomeInfoDataModel;

public class TitleTextListener2 implements EndTextElementListener {
    public final HomeInfoDataModel homeInfo;

    public TitleTextListener2(final ResponseParser owner, final HomeInfoDataModel infoDataModel) {
        this.homeInfo = infoDataModel;
    }

    @Override
    public void end(String body) {
        if (body == null || body.trim().length() <= 0) {
            return;
        }
        this.homeInfo.serviceManagerCountryCode = body.trim();
    }
}
