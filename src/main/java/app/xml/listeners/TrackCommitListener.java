/*
 * When the element ends, sets the full name of the parser's current Contact to its first and last
 * names joined by a space. It then adds the Contact to the given ItemGroup's items and clears
 * eventData. A null eventData adds nothing.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.Contact;
import app.model.ItemGroup;

public class TrackCommitListener implements EndElementListener {
	
	public final ItemGroup playlist;
	public final ResponseParser owner;
	
	public TrackCommitListener(ResponseParser owner, ItemGroup playlist) {		
		this.owner = owner;
		this.playlist = playlist;		
	}
	
	@Override
	public void end() {        
		Contact contact = this.owner.eventData;
        if (contact != null) {
        	// add the current contact to the playlist and clean up
           contact.setFullName(contact.getFirstName() + " " + contact.getLastName());
           this.playlist.items.add(contact);        
        }
        this.owner.eventData = null;
	}
}
