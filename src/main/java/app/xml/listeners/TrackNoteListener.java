/*
 * Stores the element's trimmed text, as a string, in isMobileUser of the parser's current Contact
 * in eventData. Blank text leaves the earlier value.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class TrackNoteListener implements EndTextElementListener {

	public final ResponseParser owner;
	
	public TrackNoteListener(ResponseParser owner) {
		this.owner = owner;
	}
	
	@Override
	public void end(String s) {
		if (s != null && s.trim().length() > 0) {  			
			this.owner.eventData.isMobileUser = s.trim();
		}
    }
}
