/*
 * When the note element closes, passes the Note given at construction to the Request through
 * setPayload. The Note is not changed.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.Note;
import app.model.Request;

/** for parsing XML feed */
public class NoteEndHandler implements EndElementListener{

	public final Request result;
	public final Note item;

	public NoteEndHandler(ResponseParser r, Request ret, Note payload){
		result = ret; item = payload;
	}

	public void end ()
	{
		result.setPayload(item);
	}
}
