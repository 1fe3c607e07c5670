/*
 * Stores the element's trimmed text in the parser's listData.note. The literal text null, in any
 * letter case, is stored as an empty string.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class NoteTextListener implements EndTextElementListener {

	public final ResponseParser owner;
	
	public NoteTextListener(ResponseParser owner) {
		this.owner = owner;
	}
	
	@Override
	public void end(String s) {
		if (s != null && s.trim().length() > 0) {   			    	
			if (s.trim().equalsIgnoreCase("null"))s = "";   		
			this.owner.listData.note = s.trim();
		}
    }
}
