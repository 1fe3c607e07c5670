package app.xml.listeners;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import app.model.Record;

/**
 * Starts a fresh Record in speechData; an unfinished one is dropped.
 */
public class IdentityServiceStartListener implements StartElementListener {
    public final ResponseParser owner;

    public IdentityServiceStartListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void start(Attributes attributes) {
        owner.speechData = new Record();
    }
}
