package app.xml.listeners;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import app.model.Record2;

/**
 * Starts a fresh Record2 in contactData; an unfinished one is dropped.
 */
public class StampStartHandler implements StartElementListener {
    public final ResponseParser owner;

    public StampStartHandler(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void start(Attributes attributes) {
        owner.contactData = new Record2();
    }
}
