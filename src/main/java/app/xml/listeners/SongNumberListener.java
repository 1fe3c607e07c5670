/*
 * Parses the element's trimmed text as an int and passes it to setPosition on the given Note.
 * Non-numeric text throws NumberFormatException.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.Note;

public class SongNumberListener implements EndTextElementListener {
	
	public final Note song;
	
	public SongNumberListener(ResponseParser owner, Note song) {
		this.song = song;
	}
	
	@Override
	public void end(String s) {
		if (s != null && s.trim().length() > 0) {	
			this.song.setPosition(Integer.parseInt(s.trim()));
		}		
    }
}
