/*
 * Copies the element's trimmed text into trackData.header on the shared parser; blank or
 * whitespace-only text leaves the old value.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class HeaderTextListener implements EndTextElementListener {

	private final ResponseParser context;

	public HeaderTextListener(ResponseParser context)
	{
		this.context = context;
	}
	
	@Override
	public void end(String text) {
		if (text != null && text.trim().length() > 0)
		{
			context.trackData.header = text.trim();
		}
	}

}
