package app.xml.listeners;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import app.model.GroupInfo;

/**
 * Starts a fresh GroupInfo in listData; an unfinished one is dropped.
 */
public class ServiceOrderStartListener implements StartElementListener {
    public final ResponseParser owner;

    public ServiceOrderStartListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void start(Attributes attributes) {
        owner.listData = new GroupInfo();
    }
}
