package app.xml.listeners;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import app.model.Record;

/**
 * Starts a fresh Record in cardDetails; an unfinished one is dropped.
 */
public class ServiceStartListener implements StartElementListener {
    public final ResponseParser owner;

    public ServiceStartListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void start(Attributes attributes) {
        owner.cardDetails = new Record();
    }
}
