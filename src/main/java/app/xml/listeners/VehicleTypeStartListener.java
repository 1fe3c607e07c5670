package app.xml.listeners;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import app.model.Record;

/**
 * Starts a fresh Record in departmentData; an unfinished one is dropped.
 */
public class VehicleTypeStartListener implements StartElementListener {
    public final ResponseParser owner;

    public VehicleTypeStartListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void start(Attributes attributes) {
        owner.departmentData = new Record();
    }
}
