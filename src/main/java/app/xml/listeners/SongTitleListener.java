/*
 * Replaces the given Note's whole content with the element's trimmed text. This includes any
 * genres GenreListener appended to it before.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.Note;

public class SongTitleListener implements EndTextElementListener {	
	
	public final Note song;
	
	public SongTitleListener(ResponseParser owner, Note song) {
		this.song = song;
	}
	
	@Override
	public void end(String s) {
		if (s != null && s.trim().length() > 0) {	
			this.song.setContent(s.trim());
		}		
    }
}
