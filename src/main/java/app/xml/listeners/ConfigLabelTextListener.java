/*
 * Sets the label of countryData.primary from the element's trimmed text. primary must already hold
 * a Record, such as the one ConfigStartListener creates.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.Record;

public class ConfigLabelTextListener implements EndTextElementListener {
    public final ResponseParser owner;

    public ConfigLabelTextListener(final ResponseParser owner) {
        this.owner =owner;
    }
    @Override
    public void end(String body) {
        Record record;
        if(body== null || body.trim().length() <= 0)return;
            record =  this.owner.countryData.primary;
        record.label = body.trim();
    }
}
