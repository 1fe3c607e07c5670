/*
 * Passes the element's trimmed text to setAuthor on the Note given at construction. Null or
 * whitespace-only text makes no call.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.Note;

public class SongAlbumListener implements EndTextElementListener {	
	
	public final Note song;
	
	public SongAlbumListener(ResponseParser owner, Note song) {
		this.song = song;
	}
	
	@Override
	public void end(String s) {
		if (s != null && s.trim().length() > 0) {	
			this.song.setAuthor(s.trim());
		}		
    }
}
