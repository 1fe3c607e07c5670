/*
 * Stores the trimmed text in body of the Episode held in the parser's memberData. This needs
 * EpisodeStartListener to have set memberData first.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class NoteBodyListener implements EndTextElementListener {

	public final ResponseParser owner;
	
	public NoteBodyListener(ResponseParser owner) {
		this.owner = owner;
	}
	
	@Override
	public void end(String s) {
		if (s != null && s.trim().length() > 0) {  			
			this.owner.memberData.body = s.trim();
		}
    }
}
