/*
 * Starts each record with a fresh GiftCardInfo in settingsData, which the count, label and text
 * listeners then fill; attributes are ignored.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import app.model.GiftCardInfo;

public class RecordStartListener implements StartElementListener {
    public final ResponseParser owner;

    public RecordStartListener(final ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void start(Attributes attributes) {
        this.owner.settingsData = new GiftCardInfo();
    }
}
