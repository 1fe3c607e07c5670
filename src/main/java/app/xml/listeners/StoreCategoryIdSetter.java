package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into brandData.codes. Blank text is ignored.
 */
public class StoreCategoryIdSetter implements EndTextElementListener {
    public final ResponseParser owner;

    public StoreCategoryIdSetter(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.brandData.codes = body.trim();
        }
    }
}
