/*
 * Passes the element's trimmed text to setMidName on the parser's current Contact in eventData.
 * Null or whitespace-only text makes no call.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class RecordSubtitleListener implements EndTextElementListener {

	public final ResponseParser owner;
	
	public RecordSubtitleListener(ResponseParser owner) {
		this.owner = owner;
	}
	
	@Override
	public void end(String s) {
		if (s != null && s.trim().length() > 0) {
			this.owner.eventData.setMidName(s.trim());  		
		}
    }
}
