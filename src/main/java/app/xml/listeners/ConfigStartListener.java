/*
 * At each element start, replaces countryData.primary with a new empty Record, so the label and
 * summary text that follows fills a fresh record; attributes are ignored.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import app.model.Record;

public class ConfigStartListener implements StartElementListener {
    public final ResponseParser owner;

    public ConfigStartListener(final ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void start(Attributes attributes) {
            this.owner.countryData.primary = new Record();
    }
}
