package app.xml.listeners;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import app.model.RecordItem;

/**
 * Starts a fresh RecordItem in adsData; an unfinished one is dropped.
 */
public class SpeakerStartHandler implements StartElementListener {
    public final ResponseParser owner;

    public SpeakerStartHandler(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void start(Attributes attributes) {
        owner.adsData = new RecordItem();
    }
}
