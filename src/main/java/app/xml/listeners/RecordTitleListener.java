/*
 * Passes the element's trimmed text to setLastName on the parser's current Contact in eventData.
 * TrackCommitListener later joins it after the first name.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class RecordTitleListener implements EndTextElementListener {
	
	public final ResponseParser owner;
	
	public RecordTitleListener(ResponseParser owner) {
		this.owner = owner;
	}
	
	@Override
	public void end(String s) {
		if (s != null && s.trim().length() > 0) {	
			this.owner.eventData.setLastName(s.trim());
		}		
    }
}
