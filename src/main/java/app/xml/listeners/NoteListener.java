/*
 * Copies the element's trimmed text into cardData.titleNb on the shared parser; blank or
 * whitespace-only text leaves the old value.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class NoteListener implements EndTextElementListener {

	private final ResponseParser context;

	public NoteListener(ResponseParser context)
	{
		this.context = context;
	}
	
	@Override
	public void end(String text) {
		if (text != null && text.trim().length() > 0)
		{
			context.cardData.titleNb = text.trim();
		}
	}

}
