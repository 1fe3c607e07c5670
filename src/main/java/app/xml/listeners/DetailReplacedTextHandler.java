package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.HomeInfoDataModel;

/**
 * Stores the trimmed text as the contact person image, turning "&amp;" into "&". For example,
 * "x=1&amp;y=2" becomes "x=1&y=2".
 */
public class DetailReplacedTextHandler implements EndTextElementListener{

    public final HomeInfoDataModel target;

    public DetailReplacedTextHandler(ResponseParser context, HomeInfoDataModel target) {
        this.target = target;
    }

    @Override
    public void end(String body) {
        if (null != body && body.trim().length() > 0){
            target.contactPersonImage = body.trim().replaceAll("&amp;", "&");
        }
    }
}
