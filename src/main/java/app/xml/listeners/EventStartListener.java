/*
 * Starts each profile element with a fresh ProfileData in companyData, which the address, calendar
 * and event-add listeners then fill and publish.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import app.model.ProfileData;

public class EventStartListener implements StartElementListener {
    public final ResponseParser owner;

    public EventStartListener(final ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void start(Attributes attributes) {
        this.owner.companyData = new ProfileData();
    }
}
