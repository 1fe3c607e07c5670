/*
 * Stores the trimmed, non-blank element text as profileStoreName on the HomeInfoDataModel given at
 * construction; the parser argument is not kept.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.HomeInfoDataModel;

public class TextRecordDSetter implements EndTextElementListener {

    public final HomeInfoDataModel info;

    public TextRecordDSetter(ResponseParser parser, HomeInfoDataModel info) {
        this.info = info;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            info.profileStoreName = body.trim();
        }
    }

}
