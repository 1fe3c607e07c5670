/*
 * Writes the element's trimmed text into serviceManagerEmail of the HomeInfoDataModel given to the
 * constructor; the state argument is not kept, and blank text keeps the previous value.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.HomeInfoDataModel;

public class NameTextListener3 implements EndTextElementListener {
    public final HomeInfoDataModel note;

    public NameTextListener3(ResponseParser state, HomeInfoDataModel note)
    {
        this.note = note;
    }

    @Override
    public void end(String value)
    {
        String content = (value != null)? value.trim() : null;
        if(content != null && content.length() > 0) {
            note.serviceManagerEmail = content;
        }
    }
}
