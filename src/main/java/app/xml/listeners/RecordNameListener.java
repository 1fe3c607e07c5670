/*
 * Passes the element's trimmed text to setFirstName on the parser's current Contact in eventData.
 * TrackCommitListener later joins this with the last name.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class RecordNameListener implements EndTextElementListener {
	
	public final ResponseParser owner;
	
	public RecordNameListener(ResponseParser owner) {
		this.owner = owner;
	}
	
	@Override
	public void end(String s) {
		if (s != null && s.trim().length() > 0) {
			this.owner.eventData.setFirstName(s.trim());  		
		}
    }
}
