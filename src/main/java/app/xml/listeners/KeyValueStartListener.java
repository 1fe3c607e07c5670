package app.xml.listeners;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import app.model.Tag;

/**
 * Starts a fresh Tag in locationData; an unfinished one is dropped.
 */
public class KeyValueStartListener implements StartElementListener {
    public final ResponseParser owner;

    public KeyValueStartListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void start(Attributes attributes) {
        owner.locationData = new Tag();
    }
}
