/*
 * Adds the element's trimmed, lower-cased text to the Note's content as a comma-separated list.
 * For example, content rock plus " Jazz " becomes rock,jazz. Blank text is ignored.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.Note;

public class GenreListener implements EndTextElementListener {
	
	public final Note song;	
	
	public GenreListener(ResponseParser owner, Note song) {		
		this.song = song;
	}
	
	@Override
	public void end(String s) {
		if (s != null && s.trim().length() > 0) {
			String c = this.song.getContent();					
			if (c.length() <= 0) { 
					c = s.trim().toLowerCase();			
			} else {
				c += "," + s.trim().toLowerCase();
			}
			this.song.setContent(c);
		}		
    }
}
