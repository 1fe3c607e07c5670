/*
 * Wraps each trimmed, non-blank text in a new Note and adds it to the section's notes. A Note that
 * notes.contains already reports is not added a second time.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.Note;
import app.model.Section;

/** for parsing XML feed */
public class CodeListHandler implements EndTextElementListener {

	public final Section collection;

	public CodeListHandler(ResponseParser r, Section inf){
		collection = inf;
	}

	public void end (String body)
	{
		if (body != null && body.trim().length() > 0) {
			Note n = new Note(body.trim());
			if (!collection.notes.contains(n)) collection.notes.add(n);
		}
	}
}
