package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.HomeInfoDataModel;

/**
 * Stores the trimmed text into the HomeInfoDataModel given at construction, as serviceManagerName.
 * Blank text is ignored.
 */
public class MetaSubtitleListener2 implements EndTextElementListener {
    public final HomeInfoDataModel target;

    public MetaSubtitleListener2(ResponseParser owner, HomeInfoDataModel target) {
        this.target = target;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            target.serviceManagerName = body.trim();
        }
    }
}
