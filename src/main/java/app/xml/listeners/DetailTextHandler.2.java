package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.HomeInfoDataModel;

/**
 * Stores the trimmed text as the contact person's country code. Blank or missing text is ignored.
 */
public class DetailTextHandler implements EndTextElementListener{

    public final HomeInfoDataModel target;

    public DetailTextHandler(ResponseParser context, HomeInfoDataModel target) {
        this.target = target;
    }

    @Override
    public void end(String body) {
        if (null != body && body.trim().length() > 0){
            target.contactPersonCountryCode = body.trim();
        }
    }
}
