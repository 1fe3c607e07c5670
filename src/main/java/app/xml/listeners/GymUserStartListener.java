package app.xml.listeners;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import app.model.CentreItem;

/**
 * Starts a fresh CentreItem in serviceData; an unfinished one is dropped.
 */
public class GymUserStartListener implements StartElementListener {
    public final ResponseParser owner;

    public GymUserStartListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void start(Attributes attributes) {
        owner.serviceData = new CentreItem();
    }
}
