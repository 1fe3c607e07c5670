/*
 * At each element start, replaces the parser's eventData with a new Contact. The Record and Track
 * text listeners fill it, and TrackCommitListener adds it to the playlist.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import app.model.Contact;

public class TrackStartListener implements StartElementListener {	

	public final ResponseParser owner;
	
	public TrackStartListener(ResponseParser owner) {		
		this.owner = owner;
	}
	
	@Override
	public void start(Attributes attributes) {
		this.owner.eventData = new Contact();
	}
}
