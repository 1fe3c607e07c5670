/*
 * When the element ends, makes the Note given at construction the Request's payload. The same
 * object is handed over, with the fields set on it earlier.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.Note;
import app.model.Request;

public class SongEndListener implements EndElementListener {	
	
	public final Request result;
	public final Note song;
	
	public SongEndListener(ResponseParser owner, Request result, Note song) {
		this.result = result;
		this.song = song;
	}
	
	@Override
	public void end() {    	
    	this.result.setPayload(this.song);    	
	}
}
