package app.xml.listeners;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import app.model.DetailInfo;

/**
 * Starts a fresh DetailInfo in orderData; an unfinished one is dropped.
 */
public class SlotIntHandlerB implements StartElementListener {
    public final ResponseParser owner;

    public SlotIntHandlerB(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void start(Attributes attributes) {
        owner.orderData = new DetailInfo();
    }
}
