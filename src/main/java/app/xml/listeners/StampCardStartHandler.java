package app.xml.listeners;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import app.model.Report;

/**
 * Starts a fresh Report in brandData; an unfinished one is dropped.
 */
public class StampCardStartHandler implements StartElementListener {
    public final ResponseParser owner;

    public StampCardStartHandler(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void start(Attributes attributes) {
        owner.brandData = new Report();
    }
}
