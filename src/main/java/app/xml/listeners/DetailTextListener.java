/*
 * Copies the element's trimmed text into eventData.detail on the shared parser; blank or
 * whitespace-only text leaves the old value.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class DetailTextListener implements EndTextElementListener {

	private final ResponseParser context;

	public DetailTextListener(ResponseParser context)
	{
		this.context = context;
	}
	
	@Override
	public void end(String text) {
		if (text != null && text.trim().length() > 0)
		{
			context.eventData.detail = text.trim();
		}
	}

}
